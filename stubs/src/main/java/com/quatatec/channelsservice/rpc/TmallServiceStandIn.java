// Stand-in for the maker's channelsservice service behind TmallServiceFeign: keeps each brand's Tmall seller
// binding in memory; Tmall itself (area names, member sync) is not reached from here, so those answer "not done".
package com.quatatec.channelsservice.rpc;

import com.quatatec.channelsservice.models.bo.MemberInfoBo;
import com.quatatec.channelsservice.models.po.TmMerchatPO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Component
public class TmallServiceStandIn implements TmallServiceFeign {

    private final Map<Long, TmMerchatPO> sellerByBrand = new ConcurrentHashMap<>();

    @Override
    public ResponseData<String> saveSellerAndBrand(TmMerchatPO po) {
        sellerByBrand.merge(po.getBrandId(), po, (old, now) -> {
            old.setSellerName(now.getSellerName());
            old.setType(now.getType());
            old.setModifiedDate(now.getModifiedDate());
            old.setModifiedUserId(now.getModifiedUserId());
            old.setModifiedUserName(now.getModifiedUserName());
            return old;
        });
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), po.getSellerName());
    }

    @Override
    public ResponseData<String> getTmProvinceName(String provinceCode) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "天猫地区不可查");
    }

    @Override
    public ResponseData<String> getTmCityName(String cityCode) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "天猫地区不可查");
    }

    @Override
    public ResponseData<String> tmallMemberSync(MemberInfoBo bo) {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "天猫会员同步不可用");
    }
}
