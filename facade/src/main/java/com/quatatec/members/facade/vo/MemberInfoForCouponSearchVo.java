/*
 * Carries a paged member lookup for coupon search: a card-number-or-phone condition, brand, ERP id
 * list, page number and size, and a validity flag. Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

@Data
public class MemberInfoForCouponSearchVo implements Serializable {
	private static final long serialVersionUID = 2314744807769839614L;

	@ApiModelProperty(value = "卡号或手机号",name="conditions",required= true)
	private String conditions;

	/**
	 * 品牌id
	 */
	@ApiModelProperty(value = "品牌",name="brandId",required= false)
	@NotNull
	private Long brandId;

	/**
	 * ERPID集合
	 */
	@ApiModelProperty(value = "erpId集合",name="erpIdList",required= false)
	private List<String> erpIdList;

	@ApiModelProperty(value = "页数",name="pageNumber",required= true)
	@NotNull
	private Integer pageNumber;

	@ApiModelProperty(value = "页size",name="pageSize",required= true)
	@NotNull
	private Integer pageSize;

	@ApiModelProperty(value = "'是否可用",name="valid",required= false,example = "")
	private Boolean valid;
}
