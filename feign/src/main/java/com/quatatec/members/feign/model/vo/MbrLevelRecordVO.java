/*
 * Carries one member level change record. It holds the member's identifying details, the level
 * before and after the change, the conditions behind it, the operation type, and who created the
 * record and when. Lombok's @Data generates the getters, setters, equals/hashCode and toString. It
 * implements Serializable so instances can go through Java serialization.
 */
package com.quatatec.members.feign.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 会员等级记录表
 * </p>
 *
 */
@Data
public class MbrLevelRecordVO implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "等级记录code")
    private String mbrLevelRecordCode;
    @ApiModelProperty(value = "等级code")
    private String mbrLevelDefCode;
    @ApiModelProperty(value = "会员code")
    private String mbrMembersCode;
    @ApiModelProperty(value = "会员名称")
    private String name;
    @ApiModelProperty(value = "会员卡号")
    private String cardNo;
    @ApiModelProperty(value = "会员手机号")
    private String phone;
    /**
     * Unlike the String codes above, the original and current level codes are typed as Long.
     */
    @ApiModelProperty(value = "原等级")
    private Long originMbrLevelDefCode;
    @ApiModelProperty(value = "原等级名称")
    private String originMbrLevelDefName;
    @ApiModelProperty(value = "当前等级")
    private Long currentMbrLevelDefCode;
    @ApiModelProperty(value = "当前等级名称")
    private String currentMbrLevelDefName;
    @ApiModelProperty(value = "流水条件")
    private String conditions;
    @ApiModelProperty(value = "操作类型：1-升级，2-降级")
    private Integer opsType;
    @ApiModelProperty(value = "备注")
    private String remark;
    @ApiModelProperty(value = "创建人code")
    private String createUserCode;
    @ApiModelProperty(value = "创建人")
    private String createUserName;
    /**
     * Written to and read from JSON with this fixed year-month-day hour:minute:second pattern
     * instead of the default ISO-8601 form.
     */
    @ApiModelProperty(value = "创建日期")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private LocalDateTime createDate ;

}
