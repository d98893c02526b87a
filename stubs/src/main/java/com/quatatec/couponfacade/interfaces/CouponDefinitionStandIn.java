// Stand-in for the maker's couponfacade service: the coupon definitions (behind CouponDefinitionServiceFeign):
// definitions are made in the coupon console, which is not here, so none is found and the list is empty.
package com.quatatec.couponfacade.interfaces;

import com.quatatec.couponfacade.models.po.CouponDefinitionPO;
import com.quatatec.couponfacade.models.vo.CouponDefinitionListQueryVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.ArrayList;

@Component
public class CouponDefinitionStandIn implements CouponDefinitionServiceFeign {

    @Override
    public ResponseData<CouponDefinitionPO> findByIdRpc(Long couponDefinitionId) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "券定义不存在");
    }

    @Override
    public ResponseData<PageInfo<CouponDefinitionPO>> getListRpc(CouponDefinitionListQueryVO vo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), new PageInfo<>(new ArrayList<>()));
    }
}
