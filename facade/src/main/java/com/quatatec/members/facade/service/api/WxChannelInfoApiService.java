/*
 * Declares a Feign client for WeChat channel records, which are addressed by openid, appid or
 * member code in the parameters shown. It fetches, inserts and updates entries and unbinds them by
 * openid, with a parallel set of ForWX endpoints for the same actions. It also answers lookups:
 * member-or-visitor status for an openid and appid, the openid of a member code, a paged list by
 * brand, and a combined channel-and-member view. The interface holds no state, so the caller
 * decides any order of calls, such as looking an entry up before inserting it.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.WxChannelAndMemberVo;
import com.quatatec.members.facade.vo.WxChannelInfoVo;
import com.quatatec.members.facade.vo.WxChannelRelationVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Uses the same name and path placeholders as WxAppletApiService, so both interfaces call one
 * configured service. Most methods send a WxChannelInfoVo as the body.
 * queryWeChatFansAndMemberByBrandId instead sends PageVo as the body and brandId as a query
 * parameter, and gets back a PageInfo page. getWxChannelInfoRelation declares no HTTP method, so
 * Feign's Spring MVC contract issues it as GET, with the relation VO as its body.
 */
@FeignClient(value = "${feign.client.members.name}",path="${feign.client.members.path}")
public interface WxChannelInfoApiService {

    /**
     * 查询微信粉丝通道信息
     * @param wxChannelInfoVo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/getWxChannelInfo", method= RequestMethod.POST)
    ResponseData<WxChannelInfoVo> getWxChannelInfo(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException;


    /**
     * 新增微信粉丝通道信息
     * @param wxChannelInfoVo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/insertWxChannelInfo", method= RequestMethod.POST)
    ResponseData insertWxChannelInfo(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException;

    /**
     * 更新微信粉丝通道信息
     * @param wxChannelInfoVo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/updateWxChannelInfo", method= RequestMethod.POST)
    ResponseData updateWxChannelInfo(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException;

    /**
     *  根据微信openid或会员号解除解绑微信
     * @param wxChannelInfoVo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/updateWxChannelInfoByOpenid", method= RequestMethod.POST)
    ResponseData updateWxChannelInfoByOpenid(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException;

    /**
     * 根据openid返回是否是会员或者是游客
     * @param openId
     * @param appid
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/queryMemberStatus", method= RequestMethod.POST)
    ResponseData<Integer> queryMemberStatus(@RequestParam("openId") String openId, @RequestParam("appid") String appid) throws MemberException;

    /**
     * 根据品牌ID查询会员和非会员
     * @param brandId
     * @return
     */
    @RequestMapping(value ="/api/queryWeChatFansAndMemberByBrandId", method= RequestMethod.POST)
    ResponseData<PageInfo<WxChannelInfoVo>> queryWeChatFansAndMemberByBrandId(@RequestBody PageVo pageVo,@RequestParam("brandId") Long brandId);

    /**
     *
     * 根据微信 openid和appid微信模板类目信息表记录
     * @param wxChannelInfoVo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/getWxChannelInfoForWX", method= RequestMethod.POST)
    ResponseData<WxChannelInfoVo> getWxChannelInfoForWX(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException;


    /**
     * 实时查询并更新微信粉丝通道信息
     * @param wxChannelInfoVo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/getWxChannelInfoByWX", method= RequestMethod.POST)
    ResponseData<WxChannelInfoVo> getWxChannelInfoByWX(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException;

    /**
     * 新增微信模板类目信息表记录
     * @param wxChannelInfoVo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/insertWxChannelInfoForWX", method= RequestMethod.POST)
    ResponseData insertWxChannelInfoForWX(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException;

    /**
     * 根据微信openid或会员号解除解绑微信
     * @param wxChannelInfoVo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/updateWxChannelInfoByOpenidForWX", method= RequestMethod.POST)
    ResponseData updateWxChannelInfoByOpenidForWX(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException;

    /**
     * 微信信息关系
     * @param wxChannelRelationVo
     * @return
     */
    @RequestMapping("/api/getWxChannelInfoRelation")
    ResponseData<WxChannelInfoModel> getWxChannelInfoRelation(@RequestBody WxChannelRelationVo wxChannelRelationVo);

    /**
     * 查询会员对应OpenId
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "/api/getWxOpenIdByMemberCode",method = RequestMethod.POST)
    ResponseData<String> getWxOpenIdByMemberCode(@RequestParam("memberCode") String memberCode);


    /**
     * 多为model查询
     * @param wxChannelInfoVo
     * @return
     * @throws MemberException
     */
    @RequestMapping(value ="/api/getWxChannelInfoAndMemberInfo", method= RequestMethod.POST)
    ResponseData<WxChannelAndMemberVo> getWxChannelInfoAndMemberInfo(@RequestBody WxChannelInfoVo wxChannelInfoVo) throws MemberException;

    /**
     * 查询微信粉丝通道集合信息
     * @param wxChannelInfoVo
     * @return
     */
    @RequestMapping(value ="/api/getWxChannelInfoByList", method= RequestMethod.POST)
    ResponseData<List<WxChannelInfoModel>> getWxChannelInfoByList(@RequestBody WxChannelInfoVo wxChannelInfoVo);


    /**
     * Unlike its neighbours, this method takes a WxChannelInfoModel as the body rather than a
     * WxChannelInfoVo. It returns a single model, where getWxChannelInfoByList returns a list.
     * Unlike getWxChannelInfo, it declares no MemberException.
     */
    @RequestMapping(value ="/api/queryWxChannelInfoOnly", method= RequestMethod.POST)
    ResponseData<WxChannelInfoModel> queryWxChannelInfoOnly(@RequestBody WxChannelInfoModel wxChannelInfoModel);
}
