/*
 * Serializable Lombok record of an automatic label group: id, company, brand, name, a Boolean
 * valid flag, and creation and modification audit fields.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class AutoLabelGroupPo implements Serializable {
    private Long autoLabelGroupId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String name;

    /**
     * A Boolean object rather than a primitive, so it can be null when unset.
     */
    private Boolean valid;

    private Date createDate;

    private Long createUserId;

    private String createUserName;

    private Date modifiedDate;

    private Long modifiedUserId;

    private String modifiedUserName;

    private static final long serialVersionUID = 1L;
}
