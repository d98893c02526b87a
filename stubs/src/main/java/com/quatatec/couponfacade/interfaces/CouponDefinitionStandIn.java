// Stand-in for the maker's couponfacade service: the coupon definitions (behind CouponDefinitionServiceFeign). The
// definitions are made in the coupon console, which is not here; they are given through Redis under
// standin:couponDefinition:<couponDefinitionId> (CouponDefinitionPO as JSON) and answered from there.
package com.quatatec.couponfacade.interfaces;

import com.quatatec.couponfacade.models.po.CouponDefinitionPO;
import com.quatatec.couponfacade.models.vo.CouponDefinitionListQueryVO;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class CouponDefinitionStandIn implements CouponDefinitionServiceFeign {

    private final RedisKept kept;

    public CouponDefinitionStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<CouponDefinitionPO> findByIdRpc(Long couponDefinitionId) {
        CouponDefinitionPO definition = kept.get("standin:couponDefinition:" + couponDefinitionId, CouponDefinitionPO.class);
        return definition == null ? new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "券定义不存在")
                : new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), definition);
    }

    @Override
    public ResponseData<PageInfo<CouponDefinitionPO>> getListRpc(CouponDefinitionListQueryVO vo) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(),
                new PageInfo<>(kept.all("standin:couponDefinition:*", CouponDefinitionPO.class)));
    }
}
