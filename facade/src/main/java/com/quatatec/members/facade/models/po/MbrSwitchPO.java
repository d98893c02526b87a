/*
 * Carries growth and integral switch values as boxed Integers with a memberCode in a @Data bean;
 * having no builder, it is filled through setters.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class MbrSwitchPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date createDate;
    private Long createUserId;
    private String createUserName;
    private Integer growthSwitch;
    private Integer integralSwitch;
    private String memberCode;
    private Long sysBrandId;
    private Long sysCompanyId;
    private Long id;
}
