/*
 * Holds one row pairing a member code with a new phone; its id is a String, not a number.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;

@Data
public class TmpUpdatePhonePo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String memberCode;
    private String newPhone;
    private String id;
}
