/*
 * Declares three operations that each return a ResponseData envelope: one takes an id range, one
 * takes a query PO and returns a page of POs, and one takes a message model.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.po.CusUrMbrIntegralResetPO;
import com.quatatec.members.facade.service.datafetch.model.ClearIntegralMessageModel;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface MemeberClearIntegralService {

    ResponseData<String> runFillToPerform(Long startId, Long endId);

    ResponseData<PageInfo<CusUrMbrIntegralResetPO>> runMbrIntegralReset(CusUrMbrIntegralResetPO po);

    ResponseData<String> mqRunIntegralReset(ClearIntegralMessageModel clearIntegralMessageModel);
}
