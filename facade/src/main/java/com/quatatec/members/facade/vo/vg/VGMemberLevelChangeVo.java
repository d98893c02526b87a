/*
 * Carries a request to move a member card from an old level code to a new one within a company and
 * brand.
 */
package com.quatatec.members.facade.vo.vg;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class VGMemberLevelChangeVo {
    /**
     * These constraints apply only when a Bean Validation validator checks the object; NotEmpty
     * rejects null and empty strings but accepts blank ones.
     */
    @NotNull(message = "sysCompanyId不能为空")
    private Long sysCompanyId;
    @NotEmpty(message = "brandCode必须填")
    private String brandCode;
    @NotEmpty(message = "会员卡号必须填")
    private String cardNo;
    @NotEmpty(message = "会员变更前等级必须填")
    private String oldLevelCode;
    @NotEmpty(message = "会员变更后等级必须填")
    private String newLevelCode;

    /**
     * detail has no constraint, so it may be null or empty.
     */
    private String detail;

}
