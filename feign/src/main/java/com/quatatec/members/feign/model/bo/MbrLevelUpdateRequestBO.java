/*
 * Carries a member level change request across a Feign call; Lombok generates accessors, a builder
 * and both constructors.
 */
package com.quatatec.members.feign.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

// 会员等级修改请求参数
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MbrLevelUpdateRequestBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null is refused only when the object is run through Bean Validation; an empty string still
     * passes.
     */
    @NotNull
    @ApiModelProperty("会员code")
    private String mbrMembersCode;

    @NotNull
    @ApiModelProperty("等级code")
    private String mbrLevelDefCode;

    @ApiModelProperty("等级名称")
    private String mbrLevelDefName;

    @ApiModelProperty("原等级code")
    private String originMbrLevelDefCode;

    /**
     * As labelled, 1 is an upgrade and 2 a downgrade; no constraint limits other values.
     */
    @ApiModelProperty("操作类型：1-升级，2-降级")
    private Integer opsType;

    /**
     * Jackson reads and writes this as text in the pattern below, which holds no zone, so both
     * sides must share one clock zone.
     */
    @ApiModelProperty("变动时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime changeDate;

    @ApiModelProperty("操作人code")
    private String userCode;

    @ApiModelProperty("操作人")
    private String userName;

}
