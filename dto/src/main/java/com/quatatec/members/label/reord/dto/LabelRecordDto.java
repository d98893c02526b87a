package com.quatatec.members.label.reord.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * One label action (贴标签/撕标签) as sent to the label record topic and returned by its queries.
 */
@Data
public class LabelRecordDto implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 企业id */
    private Long companyId;
    /** 品牌id */
    private Long brandId;
    //标签名称
    private String labelName;
    //标签类型
    private String labelType;
    //标签定义ID
    private Long mbrLabelDefId;
    //操作人
    private String operationUserName;
    //被操作会员code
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
    //操作时间
    private Date operationTime;
    //创建时间
    private Date createTime;
}
