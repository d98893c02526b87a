// Stand-in for the maker's couponfacade service: the coupon definitions.
package com.quatatec.couponfacade.interfaces;

import com.quatatec.couponfacade.models.po.CouponDefinitionPO;
import com.quatatec.couponfacade.models.vo.CouponDefinitionListQueryVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface CouponDefinitionServiceFeign {

    ResponseData<CouponDefinitionPO> findByIdRpc(Long couponDefinitionId);

    ResponseData<PageInfo<CouponDefinitionPO>> getListRpc(CouponDefinitionListQueryVO vo);
}
