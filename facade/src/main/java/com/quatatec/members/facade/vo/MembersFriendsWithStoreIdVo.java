/*
 * Paged query input that selects members by company and brand, optionally narrowed by member codes
 * and service store ids; Bean Validation rejects null company, brand, page number or size.
 */
package com.quatatec.members.facade.vo;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class MembersFriendsWithStoreIdVo {

    @NotNull
    private Long sysCompanyId;  //所属企业

    @NotNull
    private Long brandId;       //品牌

    private List<String> memberCodeList; //会员code列表

    private List<Long> serviceStoreId;  //服务门店

    @NotNull
    private Integer pageNum;

    @NotNull
    private Integer pageSize;
}
