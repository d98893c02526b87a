/*
 * A serializable integral batch entry: batch number, member name, code and phone, an Integer
 * change amount, status and type, business type, reason and remark, with creator and time fields,
 * built through Lombok.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrIntegralBatchRecordPO implements Serializable {
    private Long mbrIntegralBatchRecordId;

    private String batchNo;

    /**
     * A plain Integer, so the class itself sets no range or sign on the change amount.
     */
    private Integer changeIntegral;

    private Integer changeStatus;

    private Date changeTime;

    private Integer changeType;

    private Date createDate;

    private String createUserName;

    private Long createUserId;

    private String memberCode;

    private String memberName;

    private String memberPhone;

    private String remark;

    private Long sysBrandId;

    private Long sysCompanyId;

    private Integer businessType;

    private String reason;

    private static final long serialVersionUID = 1L;
}
