/*
 * Points-exchange request naming the member, tenant and brand, with a list of per-brand balance
 * entries.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MemberIntegralExchangeReqBO implements Serializable  {
    private String memberCode;
    private Long  sysCompanyId;
    private Long  brandId;
    private List<MemberIntegralExchangeListResBO> exchangeListVoList;
}
