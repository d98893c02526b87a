/*
 * Carries the search criteria for one member group: company, brand and group IDs plus page number
 * and size are required, while member code and store code are optional filters.
 */
package com.quatatec.members.facade.vo;

import javax.validation.constraints.NotNull;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; the NotNull checks only take
 * effect when a validator is run on the object.
 */
@Data
public class GroupAnalyzeSearchVo {
    /**
     * 公司id
     */
    @NotNull
    private Long sysCompanyId;

    /**
     * 品牌brand_id
     */
    @NotNull
    private Long brandId;
    /**
     * 分群主题ID
     */
    @NotNull
    private Long mbrGroupDefId;
    /**
     * 会员卡号或电话
     */
    private String memberCode;
    /**
     * 页码 不能为空
     */
    @NotNull
    private Integer pageNumber;
    /**
     * 每页数据条数 不能为空
     */
    @NotNull
    private Integer pageSize;
    /**
     * 发展门店 即为归属门店
     */
    private String onlineOrgCode;
}
