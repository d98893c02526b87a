/*
 * Holds one row of a phone, member code, Integer point amount and status, keyed by an Integer id.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;

@Data
public class TempIntegral1Po implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String phone;
    private String memberCode;
    private Integer superfluousPoints;
    private Integer status;
}
