/*
 * Serializable Lombok bean returning a member code and phone with an Integer focus value.
 */
package com.quatatec.members.facade.models;

import lombok.Data;
import java.io.Serializable;

@Data
public class WxMemberInfoOutModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer focus;
    private String memberCode;
    private String phone;
}
