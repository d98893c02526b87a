/*
 * Holds one member's labels for a company and brand, split into three lists of MemberLabelResVO,
 * with Lombok @Data generating accessors, equals, hashCode and toString. The static factory
 * createDefaultRes is the way to get an instance whose three label lists start empty rather than
 * null.
 */
package com.quatatec.members.facade.vo;

import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MemberLabelInfoRes implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "brandId")
    private Long sysBrandId;

    @ApiModelProperty(value = "会员code", name = "memberCode")
    private String memberCode;

    @ApiModelProperty(value = "集团卡会员标签", name = "labelNames")
    private List<MemberLabelResVO> officialLabels;

    @ApiModelProperty(value = "集团卡会员标签", name = "labelNames")
    private List<MemberLabelResVO> customLabels;

    @ApiModelProperty(value = "集团卡会员标签", name = "labelNames")
    private List<MemberLabelResVO> qaLabels;

    /**
     * Copies the three identifiers as given, nulls included, and gives each label list its own new
     * mutable ArrayList, so callers can append labels without null checks.
     */
    public static MemberLabelInfoRes createDefaultRes(Long sysCompanyId, Long sysBrandId, String memberCode) {

        MemberLabelInfoRes memberLabelInfoRes = new MemberLabelInfoRes();
        memberLabelInfoRes.setSysCompanyId(sysCompanyId);
        memberLabelInfoRes.setSysBrandId(sysBrandId);
        memberLabelInfoRes.setMemberCode(memberCode);

        memberLabelInfoRes.setQaLabels(Lists.newArrayList());
        memberLabelInfoRes.setCustomLabels(Lists.newArrayList());
        memberLabelInfoRes.setOfficialLabels(Lists.newArrayList());

        return memberLabelInfoRes;
    }
}
