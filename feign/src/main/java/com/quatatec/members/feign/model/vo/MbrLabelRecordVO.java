/*
 * Carries one member-label record (which member, which label, whether it was attached or removed,
 * and who did it when) as a plain serializable value. Lombok generates accessors, a builder and
 * both constructors, and the Swagger annotations only document the fields for API listings.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
* <p>
* 会员标签表
* </p>
*
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class MbrLabelRecordVO implements Serializable {

    /**
     * Kept fixed so that serialized copies stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID=1L;

    @ApiModelProperty(value = "code")
    private String mbrLabelRecordLabelCode;

    @ApiModelProperty(value = "标签定义code")
    private String mbrLabelDefCode;

    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    @ApiModelProperty(value = "手机号")
    private String phone;

    @ApiModelProperty(value = "会员名称")
    private String name;

    @ApiModelProperty(value = "标签名称")
    private String labelName;

    /**
     * Per its annotation, 1 means the label was attached and 2 that it was removed; nothing here
     * enforces those values, and null is allowed.
     */
    @ApiModelProperty(value = "操作标签类型 1帖标签 2撕标签")
    private Integer operateType;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建人code")
    private String createUserCode;

    @ApiModelProperty(value = "创建人")
    private String createUserName;

    /**
     * Jackson reads and writes this as text in the given pattern rather than as an array or
     * timestamp.
     */
    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime createDate;

}
