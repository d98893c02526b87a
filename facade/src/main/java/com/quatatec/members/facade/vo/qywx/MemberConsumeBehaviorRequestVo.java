/*
 * Batch lookup criteria: one company and brand with many member codes.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * member_consume_behavior表查询条件Vo，为了批量查询
 */
@Data
public class MemberConsumeBehaviorRequestVo {
    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long brandId;
    @NotNull
    private List<String> memberCodeList;

}
