/*
 * Holds one batch points-change row: member name and phone, change type, points amount, status
 * code, remark, change time, creator name and creation date.
 */
package com.quatatec.members.facade.vo;

import java.util.Date;
import lombok.Data;

@Data
public class BatchIntegralRecordResponseVO {

    private String memberName;

    private String phone;

    private Integer changeType;

    private Integer changeIntegral;

    private Integer changeStatus;

    private String remark;

    private Date changeTime;

    private String createUserName;

    private Date createDate;
}
