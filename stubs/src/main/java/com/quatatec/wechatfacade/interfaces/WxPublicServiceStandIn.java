// Stand-in for the maker's wechatfacade service: the WeChat accounts (behind WxPublicServiceFeign): answers from the
// accounts kept in Redis (RedisKept): standin:wxPublic:{appid} (WxPublicPO); lookups by brand or id scan
// standin:wxPublic:*. An account not there answers "not found" (a list answers empty). WeChat itself is not here:
// no access token is issued and no original id is known.
package com.quatatec.wechatfacade.interfaces;

import com.quatatec.standin.RedisKept;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@Component
public class WxPublicServiceStandIn implements WxPublicServiceFeign {

    private static final String NOT_BOUND = "未绑定微信公众号或小程序";

    private final RedisKept kept;

    public WxPublicServiceStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private List<WxPublicPO> find(Predicate<WxPublicPO> filter) {
        return kept.all("standin:wxPublic:*", WxPublicPO.class).stream().filter(filter).collect(Collectors.toList());
    }

    private static ResponseData<WxPublicPO> one(WxPublicPO account) {
        return account == null ? new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), NOT_BOUND)
                : new ResponseData<>(account);
    }

    @Override
    public ResponseData<WxPublicPO> getWxPublicBySysBrandId(Long sysBrandId) {
        return one(find(a -> Objects.equals(sysBrandId, a.getSysBrandId())).stream().findFirst().orElse(null));
    }

    @Override
    public ResponseData<List<WxPublicPO>> getWxPublicListBySysBrandId(Long sysBrandId) {
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(),
                find(a -> Objects.equals(sysBrandId, a.getSysBrandId())));
    }

    @Override
    public ResponseData<WxPublicPO> getWxPublicPOByAppId(String appid) {
        return one(appid == null ? null : kept.get("standin:wxPublic:" + appid, WxPublicPO.class));
    }

    @Override
    public ResponseData<WxPublicPO> selectByPrimaryKey(Long wxPublicId) {
        return one(find(a -> Objects.equals(wxPublicId, a.getWxPublicId())).stream().findFirst().orElse(null));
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
