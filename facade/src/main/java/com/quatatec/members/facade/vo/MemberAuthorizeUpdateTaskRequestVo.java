/*
 * Carries the fields of a request that edits a member authorization task. Lombok's @Data generates
 * the getters, setters, equals, hashCode and toString, and each Swagger annotation supplies the
 * name and description shown in the API docs. Only the task number has a constraint; every other
 * field is a nullable wrapper or object that may be left unset.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * 会员授权修改接参
 */
@Data
public class MemberAuthorizeUpdateTaskRequestVo {

    @ApiModelProperty(name = "brandName" ,value = "俱乐部名称")
    private String brandName;

    @ApiModelProperty(name = "mbrAuthorizeTaskNumber" ,value = "授权编号")
    @NotNull
    private String mbrAuthorizeTaskNumber;

    @ApiModelProperty(name = "mbrAuthorizeTaskName" ,value = "授权标题")
    private String mbrAuthorizeTaskName;

    /**
     * A boxed Boolean, so an omitted value stays null rather than becoming false.
     */
    @ApiModelProperty(name = "isLongTimeTask" ,value = "是否为长期任务(0:false;1:true)")
    private Boolean isLongTimeTask;

    @ApiModelProperty(name = "mbrAuthorizeTaskStartTime" ,value = "会员授权任务开始时间")
    private Date mbrAuthorizeTaskStartTime;

    @ApiModelProperty(name = "mbrAuthorizeTaskEndTime" ,value = "会员授权任务结束时间")
    private Date mbrAuthorizeTaskEndTime;

    /**
     * An Integer wrapper, so a missing type arrives as null, which differs from 0.
     */
    @ApiModelProperty(name = "mbrFilterConditionType",value = "会员圈选过滤类型（0:全部会员；1:会员分组；2:圈定会员）")
    private Integer mbrFilterConditionType;

    @ApiModelProperty(name = "mbrFilterConditionText" ,value = "会员圈选过滤条件内容")
    private String mbrFilterConditionText;

    @ApiModelProperty(name = "mbrAuthorizeText" ,value = "授权说明")
    private String mbrAuthorizeText;

    @ApiModelProperty(name = "mbrPushNumbers" ,value = "推送次数")
    private Integer mbrPushNumbers;

    @ApiModelProperty(name = "agreeButton" ,value = "是否勾选同意（0：false；1：true）")
    private Integer agreeButton;

    @ApiModelProperty(name = "agreeButton" ,value = "是否勾选取消（0：false；1：true）")
    private Integer rejectButton;

    @ApiModelProperty(name = "authorizeTaskRank",value = "排序值（数值越大，越靠前展示）")
    private Integer authorizeTaskRank;

    @ApiModelProperty(name = "status",value = "任务执行状态")
    private Integer status;

    @ApiModelProperty(name = "memberCount" ,value = "筛选总数")
    private Integer memberCount;

}
