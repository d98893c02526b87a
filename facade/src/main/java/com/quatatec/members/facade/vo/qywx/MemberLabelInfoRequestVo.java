/*
 * Request for one member's labels; validation requires brand and member code, but the company id
 * may be null.
 */
package com.quatatec.members.facade.vo.qywx;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 获取会员标签
 */
@Data
public class MemberLabelInfoRequestVo {

    private Long sysCompanyId;

    @NotNull
    private Long sysBrandId;

    @NotNull
    private String memberCode;
}
