/*
 * Request parameters for listing member coupons near expiry: company and brand are mandatory, with
 * optional store, guide, time window, use and status flags, member codes and paging. The
 * constraints are enforced only when Bean Validation runs on the object.
 */
package com.quatatec.members.facade.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 会员优惠券的即将过期接口请求对象
 */
@Data
public class MemberCouponExpireRequestVo implements Serializable {
    @NotNull(message = "企业不能为空")
    private Long sysCompanyId;
    @NotNull(message = "品牌不能为空")
    private Long brandId;
    @Min(value = 0, message = "过期天数不能小于0")
    @Max(value = 100, message = "过期天数不能大于100")
    private Integer expireDay;
    private Long serviceStoreId;
    private String serviceStoreCode;
    private Long serviceGuideId;
    private String serviceGuideCode;
    private Integer pageNum;
    private Integer pageSize;
    private Date startTime;
    private Date endTime;
    private Integer isUse;
    private Integer couponStatus;
    private List<String> memberCodeList;
}
