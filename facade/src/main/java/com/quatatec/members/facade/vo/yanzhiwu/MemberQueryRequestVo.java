/*
 * Carries company id, brand code and three member identifiers: erpId, phone and wxUnionId.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import lombok.Data;

/**
 * 会员查询请求
 */
@Data
public class MemberQueryRequestVo {

    private Long sysCompanyId;

    private String brandCode;

    private String erpId;

    private String phone;

    private String wxUnionId;

    /**
     * 是否有效, 数字字符串
     */
    private String valid;
}
