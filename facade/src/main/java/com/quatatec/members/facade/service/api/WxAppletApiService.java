/*
 * Declares a remote HTTP client that Spring Cloud OpenFeign implements at runtime. Each method
 * becomes one call to the configured service, at the base path plus the method's mapping. Reads
 * and updates of a member's base and extended properties come in pairs, a plain form and a
 * VipCardStyle form. Other calls look up or change the open-card store, service store and
 * open-card guide, check for an existing phone or for unfilled properties, and send a verification
 * email. Results come back wrapped in ResponseData, left raw where the method declares no payload
 * type.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.bo.ExtendPropertyVipCardStyleBo;
import com.quatatec.members.facade.models.bo.MiniProgramPropertyVipCardShowBo;
import com.quatatec.members.facade.vo.ExtendPropertyFormVO;
import com.quatatec.members.facade.vo.ExtendPropertyVO;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.ExtendPropertyVipCardBatchUpdateVo;
import com.quatatec.members.facade.vo.MemberExtendPropertyVO;
import com.quatatec.members.facade.vo.PersonalDataVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${feign.client.members.name}",path="${feign.client.members.path}")
public interface WxAppletApiService {
    /**
     * 查询会员基础信息和扩展属性
     *
     * @param extendPropertyVO
     * @return
     */
    @RequestMapping(value = "/api/getBaseAndExtendPropertyList", method = RequestMethod.POST)
    ResponseData<MemberExtendPropertyVO> getBaseAndExtendPropertyList(@RequestBody ExtendPropertyVO extendPropertyVO) throws MemberException;

    /**
     * 更新会员基础信息与扩展字段
     * @param memberExtendPropertyVO
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/updateBaseAndExtendPropertyList", method = RequestMethod.POST)
    ResponseData updateBaseAndExtendPropertyList(@RequestBody MemberExtendPropertyVO memberExtendPropertyVO) throws MemberException;


    /**
     * 获取会员基础信息和拓展信息 -- 公共接口
     * @param memberInfoModel 会员信息模型（memberCode,sysBrandId）
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getBaseAndExtendPropertyValue", method = RequestMethod.POST)
    ResponseData<PersonalDataVo> getBaseAndExtendPropertyValue(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;


    /**
     * 根据会员信息更新会员基础资料，以及会员拓展资料
     * @param extendPropertyValueVO
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/updateBaseAndExtendPropertyValue", method = RequestMethod.POST)
    ResponseData updateBaseAndExtendPropertyValue(@RequestBody ExtendPropertyValueVO extendPropertyValueVO) throws MemberException;

    /**
     * 根据会员code获取当前最后服务门店信息
     * @param memberCode
     * @return
     */
    @RequestMapping("/api/getServiceStoreId")
    ResponseData<Long> getServiceStoreId(@RequestParam("memberCode") String memberCode);

    /**
     * 会员开卡门店
     *
     * @param memberCode
     * @return
     */
    @RequestMapping("/api/getOpenCardStoreId")
    ResponseData<Long> getOpenCardStoreId(@RequestParam("memberCode") String memberCode);

    /**
     * 会员开卡导购信息
     *
     * @param appId
     * @param openId
     * @param brandId
     * @return
     */
    @RequestMapping("/api/getOpenCardGuideId")
    ResponseData<WxChannelInfoModel> getOpenCardGuideId(@RequestParam("appId") String appId, @RequestParam("openId") String openId, @RequestParam("brandId") Long brandId);

    /**
     * @param extendPropertyVO
     * @return
     * @throws MemberException
     * @Description 查询小程序会员基础属性信息和扩展属性信息
     * @params
     */
    @RequestMapping(value = "/api/getBaseAndExtendPropertyListVipCardStyle", method = RequestMethod.POST)
    ResponseData<MemberExtendPropertyVO> getBaseAndExtendPropertyListVipCardStyle(@RequestBody ExtendPropertyVO extendPropertyVO) throws MemberException;

    /**
     * @param memberExtendPropertyVO
     * @return
     * @throws MemberException
     * @Description 更新小程序会员基础属性信息和扩展属性信息
     * @params
     */
    @RequestMapping(value = "/api/updateBaseAndExtendPropertyList"+"VipCardStyle", method = RequestMethod.POST)
    ResponseData<Integer> updateBaseAndExtendPropertyListVipCardStyle(@RequestBody MemberExtendPropertyVO memberExtendPropertyVO) throws MemberException;

    /**
     * @param memberInfoModel
     * @return
     * @throws MemberException
     * @Description 获取会员信息
     * @params
     */
    @RequestMapping(value = "/api/getBaseAndExtendPropertyValue"+"VipCardStyle", method = RequestMethod.POST)
    ResponseData<PersonalDataVo> getBaseAndExtendPropertyValueVipCardStyle(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * @param sysCompanyId
     * @param brandId
     * @return
     * @throws MemberException
     * @Description 获取小程序会员基础属性信息列表
     * @params
     */
    @RequestMapping(value = "/api/getBasePropertyList"+"VipCardStyle", method = RequestMethod.POST)
    ResponseData<List<ExtendPropertyVipCardStyleBo>> getBasePropertyListVipCardStyle(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId) throws MemberException;

    /**
     * 获取小程序会员扩展属性信息列表
     *
     * @param sysCompanyId
     * @param brandId
     * @return
     * @throws MemberException
     */
    @RequestMapping(value = "/api/getExtendPropertyList" + "VipCardStyle", method = RequestMethod.POST)
    ResponseData<List<ExtendPropertyVipCardStyleBo>> getExtendPropertyListVipCardStyle(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId) throws MemberException;

    /**
     * @param extendPropertyVipCardBatchUpdateVo
     * @return
     * @throws MemberException
     * @Description 批量更新扩展属性
     * @params
     */
    @RequestMapping(value = "/api/batchUpdateProperty" + "VipCardStyle", method = RequestMethod.POST)
    ResponseData<Integer> batchUpdatePropertyVipCardStyle(@RequestBody ExtendPropertyVipCardBatchUpdateVo extendPropertyVipCardBatchUpdateVo) throws MemberException;

    /**
     * @param brandId
     * @param memberCode
     * @return
     * @description 获取小程序可用积分
     */
    @RequestMapping(value = "/api/getMiniProgramPropertyVipCardShow", method = RequestMethod.POST)
    ResponseData<List<MiniProgramPropertyVipCardShowBo>> getMiniProgramPropertyVipCardShow(@RequestParam("brandId") Long brandId, @RequestParam("memberCode") String memberCode);

    /**
     * @param brandId
     * @param memberCardNo
     * @param memberCode
     * @return
     * @description 获取小程序会员属性
     */
    @RequestMapping(value = "/api/getMiniProgramPropertyIntegral", method = RequestMethod.POST)
    ResponseData getMiniProgramPropertyIntegral(@RequestParam("brandId") Long brandId, @RequestParam("memberCardNo") String memberCardNo, @RequestParam("memberCode") String memberCode);


    /**
     * description 根据会员Code修改开卡门店Id
     *
     * @param openCardStoreId
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "/api/updateOpenCardStoreIdByMemberCode", method = RequestMethod.POST)
    ResponseData<Integer> updateOpenCardStoreIdByMemberCode(@RequestParam("openCardStoreId") Long openCardStoreId, @RequestParam("memberCode") String memberCode);


    /**
     * 更新客户扩展属性信息
     * @param extendPropertyFormVO
     * @return
     */
    @RequestMapping(value = "/api/updatePropertyValueForm",method = RequestMethod.POST)
    ResponseData<Integer> updatePropertyValueForm(@RequestBody @Valid ExtendPropertyFormVO extendPropertyFormVO);

    /**
     * @param brandId
     * @param phone
     * @return
     * @description 判断手机号是否存在
     */
    @RequestMapping(value = "/api/existsPhone", method = RequestMethod.POST)
    ResponseData<Boolean> existsPhone(@RequestParam("brandId") Long brandId, @RequestParam("phone") String phone);

    /**
     * @param memberCode
     * @param sysBrandId
     * @return
     * @description 根据会员Code判断会员是否为新会员【补充属性信息】
     */
    @RequestMapping(value = "/api/memberIsHaveUnfilledProperty", method = RequestMethod.POST)
    ResponseData<Boolean> memberIsHaveUnfilledProperty(@RequestParam("memberCode") String memberCode, @RequestParam("sysBrandId") Long sysBrandId);
    
    /**
     * 发送激活邮件
     * @param memberCode	
     * @param sysCompanyId	企业id
     * @param sysBrandId 	品牌id
     * @param email 邮箱
     */
    @RequestMapping(value = "/api/sendVerificationEmail", method = RequestMethod.POST)
    ResponseData sendVerificationEmail(@RequestParam("memberCode") String memberCode, @RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId,@RequestParam("email") String email);
}
