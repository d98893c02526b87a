/*
 * Carries one member-label operation record: the company, brand, member and guide involved, the
 * label's code and name, where the change came from, when it happened and which kind of operation
 * it was. Lombok @Data generates the getters, setters, equals, hashCode and toString, and the
 * Swagger annotations supply each field's API documentation text.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 会员标签操作记录
 */
@Data
public class MbrLabelRecordModel {

    private static final long serialVersionUID = 1830132372661671599L;

    @ApiModelProperty(value="企业id", name="sysCompanyId", example="企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value="归属品牌", name="brandId", example="归属品牌")
    private Long brandId;

    @ApiModelProperty(value="会员code", name="memberCode", example="会员code")
    private String memberCode;

    @ApiModelProperty(value="标签类型code", name="labelCode", example="标签类型code")
    private String labelCode;

    @ApiModelProperty(value="标签类型名称", name="labelName", example="标签类型名称")
    private String labelName;

    @ApiModelProperty(value="导购code", name="guideCode", example="导购code")
    private String guideCode;

    /**
     * Source codes are 1 for the middle platform and 2 for enterprise WeChat, as the annotation
     * states.
     */
    @ApiModelProperty(value="标签操作来源：1=中台；2=企业微信", name="labelRecordType", example="标签操作来源：1=中台；2=企业微信")
    private Integer labelRecordType;

    @ApiModelProperty(value="修改时间", name="labelRecordTime", example="标签操作来源：1=中台；2=企业微信")
    private Date labelRecordTime;

    /**
     * Code 1 means a label was attached and 2 means a label was removed.
     */
    @ApiModelProperty(value="操作标签类型", name="operateLabelType", example="标签操作来源：1帖标签 2撕标签")
    private Integer operateLabelType;


}
