// Stand-in for the maker's channelsservice service behind TmallServiceFeign: keeps each brand's Tmall seller
// binding in Redis under standin:tmallSeller:<brandId>; Tmall's area names are read from standin:tmallArea:<code>
// ({"name"}); a member sync to Tmall is kept under standin:notified:tmall:tmallMemberSync:<brandId>:<nick> and answered done.
package com.quatatec.channelsservice.rpc;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.channelsservice.models.bo.MemberInfoBo;
import com.quatatec.channelsservice.models.po.TmMerchatPO;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class TmallServiceStandIn implements TmallServiceFeign {

    private final RedisKept kept;

    public TmallServiceStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> saveSellerAndBrand(TmMerchatPO po) {
        TmMerchatPO old = kept.get("standin:tmallSeller:" + po.getBrandId(), TmMerchatPO.class);
        if (old != null) {
            old.setSellerName(po.getSellerName());
            old.setType(po.getType());
            old.setModifiedDate(po.getModifiedDate());
            old.setModifiedUserId(po.getModifiedUserId());
            old.setModifiedUserName(po.getModifiedUserName());
        }
        kept.put("standin:tmallSeller:" + po.getBrandId(), old != null ? old : po);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), po.getSellerName());
    }

    private ResponseData<String> areaName(String code) {
        JSONObject area = kept.get("standin:tmallArea:" + code, JSONObject.class);
        return area == null ? new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "天猫地区不存在")
                : new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), area.getString("name"));
    }

    @Override
    public ResponseData<String> getTmProvinceName(String provinceCode) {
        return areaName(provinceCode);
    }

    @Override
    public ResponseData<String> getTmCityName(String cityCode) {
        return areaName(cityCode);
    }

    @Override
    public ResponseData<String> tmallMemberSync(MemberInfoBo bo) {
        kept.put("standin:notified:tmall:tmallMemberSync:" + bo.getBrandId() + ":" + bo.getNick(), bo);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), bo.getNick());
    }
}
