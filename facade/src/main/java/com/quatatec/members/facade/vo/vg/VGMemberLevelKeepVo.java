/*
 * Value object carrying a member card's company, brand, post-retention level and process
 * description; Lombok generates accessors, equals/hashCode and both constructors.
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
public class VGMemberLevelKeepVo {

    @NotNull(message = "sysCompanyId不能为空")
    private Long sysCompanyId;//所属公司

    /**
     * NotEmpty rejects null or zero-length card numbers but still accepts whitespace-only strings.
     */
    @NotEmpty(message = "会员卡号必须填")
    private String cardNo;//会员卡号

    /**
     * Brand, level and detail have no constraints, so validation lets them be null.
     */
    private Long sysBrandId;//所属品牌

    private String levelCode;//保级后等级

    private String detail;//过程描述
}
