package com.quatatec.members.facade.vo;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 会员基础信息
 */
@Data
public class MembersInfoRequestVo {
    /** 企业ID */
    @NotNull
    private Long sysCompanyId;

    /** 品牌ID */
    @NotNull
    private Long brandId;

    /** 会员列表*/
    private List<String> memberCodeList;
}
