/*
 * Response data for a single label operation record: the label, who performed the action, the
 * member it was performed on, their store, group and staff assignment, and the time of the action.
 * Jackson writes operationTime as "yyyy-MM-dd HH:mm:ss" in GMT+8.
 */
package com.quatatec.members.label.reord.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode, toString and a no-argument constructor,
 * because no field is final.
 */
@Data
public class LabelRecordResDto implements Serializable {
    /**
     * A fixed value keeps previously serialized instances readable as long as it stays unchanged.
     */
    private static final long serialVersionUID = 1L;
    //标签名称
    private String labelName;
    //标签类型
    private String labelType;
    //标签绑定ID
    private Long mbrLabelDefId;
    //操作人
    private String operationUserName;
    //操作人登录名
    private String userCode;
    //被操作人姓名
    private String operatedMemberName;
    //动作类型
    private String actions;
    //导购编号
    private String staffCode;
    //门店名称
    private String storeName;
    //门店编号
    private String storeCode;
    //会员卡号
    private String cardNo;
    //手机号
    private String phone;
    //会员首次归属门店
    private String memberStoreName;
    //会员所属集团
    private String memberGroupName;
    //会员首次归属门店编码
    private String memberStoreCode;
    //集团id
    private Long memberGroupId;
    //归属导购编码
    private String memberStaffCode;
    //归属导购名称
    private String memberStaffName;
    //业务类型
    private String bizArea;
    //操作时间
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date operationTime;
}
