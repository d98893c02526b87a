package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * 付费会员列表请求类
 **/
@Data
public class PaidMemberRequestVO {
    /**
     * 页码
     */
    private Integer pageNumber;
    /**
     * 每页条数
     */
    private Integer pageSize;
    /**
     * 品牌id
     */
    private Long sysBrandId;
    /**
     * 企业id
     */
    private Long sysCompanyId;
    /**
     * 查询条件值
     */
    private String baseValue;
    /**
     * 记录状态
     */
    private Integer recordStatus;
    /**
     * 会员等级ID
     */
    private Long levelId;
}
