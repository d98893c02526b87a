/*
 * Declares the integral settlement operations: a statistics query by company, brand and date, a
 * paged detail list, and two exports that take all their filters as one query string plus the
 * calling account.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.dto.tree3.MbrIntegralSettlementDetailDTO;
import com.quatatec.members.facade.vo.MbrIntegralSettlementStatisticsRsp;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;

public interface MbrIntegralSettlementService {

    List<MbrIntegralSettlementStatisticsRsp> statistics(Long sysCompanyId, Long sysBrandId, String queryDate);

    ResponseData<String> statisticsExport(String queryParams, SysAccountPO sysAccount);

    /**
     * Company and brand ids are primitive long here, so callers cannot pass null for them, while
     * changeWay is a nullable Integer.
     */
    PageInfo<MbrIntegralSettlementDetailDTO> integralSettlementDetailList(long sysCompanyId, long sysBrandId,
                                                                          String memberCode, String settlementDate,
                                                                          Integer changeWay, int pageNo,
                                                                          int pageSize);

    ResponseData<String> integralSettlementDetailExport(String queryParams, String exportName,
                                                        SysAccountPO sysAccount);
}
