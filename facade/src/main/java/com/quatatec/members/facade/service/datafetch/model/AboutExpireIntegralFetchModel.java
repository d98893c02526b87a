/*
 * Holds one member card's soon-to-expire point count and expiry date within a company and brand,
 * plus an ERP code; Lombok generates its accessors, equals and toString.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 即将过期积分结果返回
 */
@Data
public class AboutExpireIntegralFetchModel extends BaseFetchModel implements Serializable {
    /**
     * Fixed so serialized instances stay readable after recompiling; change it only if the field
     * layout changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    //会员卡号
    private String memberCode;

    /**
     * 公司ID
     */
    private Long sysCompanyId;

    /**
     * 品牌ID
     */
    private Long brandId;
    /**
     * 即将过期积分数量
     */
    private Integer aboutExpireIntegral;

    /**
     * 即将过期时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date aboutExpireTime;

    /**
     * erp唯一码
     */
    private String erpId;
}
