// Stand-in for the maker's wechatfacade service: the WeChat accounts (behind WxPublicServiceFeign): accounts are
// bound to brands on WeChat's side through the WeChat service, which is not here, so no brand has one: lookups
// answer "not found" (a list answers empty) and no access token is issued.
package com.quatatec.wechatfacade.interfaces;

import com.quatatec.wechatfacade.models.po.WxPublicPO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

@Component
public class WxPublicServiceStandIn implements WxPublicServiceFeign {

    private static final String NOT_BOUND = "未绑定微信公众号或小程序";

    @Override
    public ResponseData<WxPublicPO> getWxPublicBySysBrandId(Long sysBrandId) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), NOT_BOUND);
    }

    @Override
    public ResponseData<List<WxPublicPO>> getWxPublicListBySysBrandId(Long sysBrandId) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), new ArrayList<>());
    }

    @Override
    public ResponseData<WxPublicPO> getWxPublicPOByAppId(String appid) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), NOT_BOUND);
    }

    @Override
    public ResponseData<WxPublicPO> selectByPrimaryKey(Long wxPublicId) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), NOT_BOUND);
    }

    @Override
    public ResponseData<String> getAccessTokenByAppId(String appid) {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), NOT_BOUND);
    }

    @Override
    public ResponseData<String> getOriginidBySysBrandIdAndType(Long sysBrandId, String type, String modular) {
        return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), NOT_BOUND);
    }
}
