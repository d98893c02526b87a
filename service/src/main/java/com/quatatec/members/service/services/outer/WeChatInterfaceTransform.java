/*
 * Looks up WeChat public account records through the wechat Feign client, either by app id, by
 * brand id for one record, or by brand id for a list. Each method returns null for missing input
 * before making the call, then unwraps the response envelope and returns null if the envelope is
 * null. Only the app id lookup logs its input and the serialized response.
 */
package com.quatatec.members.service.services.outer;

import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.interfaces.WxPublicServiceFeign;
import com.quatatec.wechatfacade.models.po.WxPublicPO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeChatInterfaceTransform {
    private static final Logger log = LoggerFactory.getLogger(WeChatInterfaceTransform.class);
	@Autowired
	private WxPublicServiceFeign wxPublicServiceFeign;
	/**
	 * 获取微信公众号接口信息
	 */
	public WxPublicPO getWxPublicPoByAppId(String appid){
        // This log runs before the empty check, so blank app ids are logged too.
        log.info("getWxPublicPoByAppId appid : "+appid);
		if(StringUtils.isEmpty(appid)){
			return null;
		}
		ResponseData<WxPublicPO> wx_po =wxPublicServiceFeign.getWxPublicPOByAppId(appid);
        // The whole envelope, status and payload, is serialized for the log line.
        log.info("getWxPublicPoByAppId getWxPublicPOByAppId result:{}",JacksonUtil.bean2Json(wx_po));
		if(wx_po==null){
			return null;
		}
		return wx_po.getData();
	}

	/**
	 * getWxPublicPoByBrandId
	 *
	 * @param brandId
	 * @return
	 */
    public WxPublicPO getWxPublicPoByBrandId(Long brandId){
        if(brandId==null){
            return null;
        }
        ResponseData<WxPublicPO> responseData = wxPublicServiceFeign.getWxPublicBySysBrandId(brandId);
        if(responseData==null){
            return null;
        }
        return responseData.getData();
    }

    /**
     * getWxPublicPoListByBrandId
     * @param brandId
     * @return
     */
    public List<WxPublicPO> getWxPublicPoListByBrandId(Long brandId){
        // The list is returned as given: a null envelope or a null payload both come back as null,
        // not as an empty list.
        if(brandId==null){
            return null;
        }
        ResponseData<List<WxPublicPO>> responseData = wxPublicServiceFeign.getWxPublicListBySysBrandId(brandId);
        if(responseData==null){
            return null;
        }
        return responseData.getData();
    }
}
