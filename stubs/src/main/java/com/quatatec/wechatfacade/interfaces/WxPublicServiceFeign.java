// Stand-in for the maker's wechatfacade service: the brands' WeChat public accounts / mini programs and their access tokens.
package com.quatatec.wechatfacade.interfaces;

import com.quatatec.wechatfacade.models.po.WxPublicPO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface WxPublicServiceFeign {

    ResponseData<WxPublicPO> getWxPublicBySysBrandId(Long sysBrandId);

    ResponseData<List<WxPublicPO>> getWxPublicListBySysBrandId(Long sysBrandId);

    ResponseData<WxPublicPO> getWxPublicPOByAppId(String appid);

    ResponseData<WxPublicPO> selectByPrimaryKey(Long wxPublicId);

    ResponseData<String> getAccessTokenByAppId(String appid);

    ResponseData<String> getOriginidBySysBrandIdAndType(Long sysBrandId, String type, String modular);
}
