/*
 * Serializable Lombok record of one operation on an automatic label: which label, company and
 * brand, an Integer operate type, when and by whom, and the label condition text.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class AutoLabelOperateRecordPo implements Serializable {
    private Long autoLabelOperateRecordId;

    private Long autoLabelId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Integer operateType;

    private Date operateDate;

    private Long operateUserId;

    private String operateUserName;

    private String labelCondition;

    private static final long serialVersionUID = 1L;
}
