/*
 * Holds Integer total and count figures, a next_openid string, and an insertion-ordered map from
 * string keys to string lists.
 */
package com.quatatec.members.facade.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import lombok.Data;

@Data
public class Followers {

    private String next_openid;

    private LinkedHashMap<String, ArrayList<String>> data;

    private Integer total;

    private Integer count;
}
