/*
 * Request for coupon-expiry queries: bean validation requires company and brand to be non-null,
 * bounds expireDay to 0–100, and leaves store, guide, paging and member codes optional.
 */
package com.quatatec.members.facade.ur.vo;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString.
 */
@Data
public class MemberCouponExpireRequestVo implements Serializable{

	//必传
	@NotNull(message = "企业不能为空")
	private Long sysCompanyId;
	@NotNull(message = "品牌不能为空")
	private Long brandId;
	@Min(value = 0, message = "过期天数不能小于0")
	@Max(value = 100, message = "过期天数不能大于100")
	private Integer expireDay;

	//下面是不必传的
	private Long serviceStoreId;
	private Long serviceGuideId;

	private Integer pageNum;
	private Integer pageSize;

	//查指定会员
	private List<String> memberCodeList;
}
