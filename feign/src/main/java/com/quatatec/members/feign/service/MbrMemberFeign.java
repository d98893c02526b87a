/*
 * Declares an OpenFeign client for the member service's /member endpoints, reached through the
 * same configured service name and path prefix as the other member clients. A member can be looked
 * up by phone, unionId, openId or card number, or by a combined phone-or-unionId query object.
 * Most other calls take the mbrMembersCode as a key. The remaining calls cover channel and source
 * settings, card opening, deregistration, profile and property updates, real-name status,
 * freezing, consumption data and next-level conditions. Every method is a POST that returns a
 * ResponseData wrapper.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrExtendPropertyAppletBO;
import com.quatatec.members.feign.model.bo.MbrFrozenRecordListRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberDeregisterRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberFrozenRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberListRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberQueryRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberRealVerificationRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberUpdateByPhoneRequest;
import com.quatatec.members.feign.model.bo.MbrMemberUpdateRequestParam;
import com.quatatec.members.feign.model.bo.MbrOpenCardRequestParam;
import com.quatatec.members.feign.model.vo.MbrChannelAndSourceConfig;
import com.quatatec.members.feign.model.vo.MbrFrozenRecordVO;
import com.quatatec.members.feign.model.vo.MbrLevelDefVO;
import com.quatatec.members.feign.model.vo.MbrMembersDetailVO;
import com.quatatec.members.feign.model.vo.MbrMembersVO;
import com.quatatec.members.feign.model.vo.MbrOrderConsumeVO;
import com.quatatec.members.feign.model.vo.MbrQRCodeRsp;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 会员
 * 查询渠道和来源配置
 * 查询会员列表
 * 通过手机号查询会员
 * 通过unionId查询会员
 * 通过openId查询会员
 * 通过卡号查询会员
 * 查询会员详情
 * 开卡
 * 注销
 * 更新会员资料
 * 获取会员二维码
 * 小程序查询属性列表
 * 小程序更新属性
 * 实名认证
 * </p>
 */
@Api(value = "会员管理")
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/member")
public interface MbrMemberFeign {
    /**
     * Sends a POST with no arguments and returns the configuration entries as a plain List rather
     * than a page.
     */
    @ApiOperation("查询渠道和来源配置")
    @RequestMapping(value = "/getChannelAndSourceConfig", method = RequestMethod.POST)
    ResponseData<List<MbrChannelAndSourceConfig>> getChannelAndSourceConfig();

    /**
     * Filters and paging travel in the JSON body, and results come back as one PageInfo page.
     */
    @ApiOperation("查询会员列表")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrMembersVO>> list(@RequestBody MbrMemberListRequestParam request);

    /**
     * The phone number goes out as a query parameter and yields a single member view, not a list.
     */
    @ApiOperation("通过手机号查询会员")
    @RequestMapping(value = "/getMemberByPhone", method = RequestMethod.POST)
    ResponseData<MbrMembersVO> getMemberByPhone(@RequestParam(value = "phone")String phone);

    /**
     * Follows the same single-parameter lookup pattern as getMemberByPhone, keyed by the unionId
     * query parameter.
     */
    @ApiOperation("通过unionId查询会员")
    @RequestMapping(value = "/getMemberByUnionId", method = RequestMethod.POST)
    ResponseData<MbrMembersVO> getMemberByUnionId(@RequestParam(value = "unionId")String unionId);

    /**
     * Looks a member up by the openId query parameter and returns one member view.
     */
    @ApiOperation("通过openId查询会员")
    @RequestMapping(value = "/getMemberByOpenId", method = RequestMethod.POST)
    ResponseData<MbrMembersVO> getMemberByOpenId(@RequestParam(value = "openId")String openId);

    /**
     * Looks a member up by the cardNo query parameter and returns one member view.
     */
    @ApiOperation("通过卡号查询会员")
    @RequestMapping(value = "/getMemberByCardNo", method = RequestMethod.POST)
    ResponseData<MbrMembersVO> getMemberByCardNo(@RequestParam(value = "cardNo")String cardNo);

    /**
     * Returns the richer MbrMembersDetailVO, whereas the key-based lookups above return
     * MbrMembersVO.
     */
    @ApiOperation("查询会员详情")
    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    ResponseData<MbrMembersDetailVO> detail(@RequestParam(value = "mbrMembersCode")String mbrMembersCode);

    /**
     * Requests the QR code data for the member given by mbrMembersCode.
     */
    @ApiOperation("获取会员二维码")
    @RequestMapping(value = "/getQRCode", method = RequestMethod.POST)
    ResponseData<MbrQRCodeRsp> getQRCode(@RequestParam(value = "mbrMembersCode")String mbrMembersCode);

    /**
     * Unlike the single-key lookups, the phone or unionId criteria travel inside a JSON body
     * object.
     */
    @ApiOperation("通过手机号或者unioinId查询会员")
    @RequestMapping(value = "/getMemberByPhoneOrUnionId", method = RequestMethod.POST)
    ResponseData<MbrMembersVO> getMemberByPhoneOrUnionId(@RequestBody MbrMemberQueryRequestParam request);

    /**
     * The card-opening data is sent as the JSON body, and the reply is a Boolean outcome.
     */
    @ApiOperation("开卡")
    @RequestMapping(value = "/openCard", method = RequestMethod.POST)
    ResponseData<Boolean> openCard(@RequestBody MbrOpenCardRequestParam request);

    /**
     * The deregistration request travels as a JSON body, so the member is identified by fields
     * inside that object.
     */
    @ApiOperation("注销")
    @RequestMapping(value = "/deregister", method = RequestMethod.POST)
    ResponseData<Boolean> deregister(@RequestBody MbrMemberDeregisterRequestParam request);

    /**
     * Updates a profile through a request object. updateByPhone is the variant keyed by phone
     * number.
     */
    @ApiOperation("更新会员资料")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    ResponseData<Boolean> update(@RequestBody MbrMemberUpdateRequestParam request);

    /**
     * Returns the same MbrExtendPropertyAppletBO type that updatePropertyApplet accepts, so a
     * caller can read it, change it and send it back.
     */
    @ApiOperation("小程序端查询属性列表")
    @RequestMapping(value = "/listPropertyApplet", method = RequestMethod.POST)
    ResponseData<MbrExtendPropertyAppletBO> listPropertyApplet(@RequestParam(value = "mbrMembersCode") String mbrMembersCode);

    /**
     * Sends the property object in the JSON body, in the same shape listPropertyApplet returns.
     */
    @ApiOperation("小程序端更新属性")
    @RequestMapping(value = "/updatePropertyApplet", method = RequestMethod.POST)
    ResponseData<Boolean> updatePropertyApplet(@RequestBody MbrExtendPropertyAppletBO request);

    /**
     * Profile update variant whose request type is keyed by phone number rather than the fields
     * used by update.
     */
    @ApiOperation("更新会员资料-通过手机号")
    @RequestMapping(value = "/updateByPhone", method = RequestMethod.POST)
    ResponseData<Boolean> updateByPhone(@RequestBody MbrMemberUpdateByPhoneRequest request);

    /**
     * Sends the real-name verification data as a JSON body to the realVerificationStatus path.
     */
    @ApiOperation("实名认证")
    @RequestMapping(value = "/realVerificationStatus", method = RequestMethod.POST)
    ResponseData<Boolean> realVerificationStatus(@RequestBody MbrMemberRealVerificationRequestParam request);

    /**
     * Freezing and unfreezing share one endpoint, so which action happens depends on the contents
     * of the request object.
     */
    @ApiOperation("会员冻结/解冻接口")
    @RequestMapping(value = "/frozenOrUnFrozen", method = RequestMethod.POST)
    ResponseData<Boolean> frozenOrUnFrozen(@RequestBody MbrMemberFrozenRequestParam request);

    /**
     * Returns a PageInfo page of freeze and unfreeze records, with paging and filters carried in
     * the body.
     */
    @ApiOperation("查询会员冻结/解冻记录列表")
    @RequestMapping(value = "/listFrozenOrUnFrozenRecord", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrFrozenRecordVO>> listFrozenOrUnFrozenRecord(@RequestBody MbrFrozenRecordListRequestParam request);

    /**
     * 查询会员消费信息
     */
    @ApiOperation("查询会员消费信息")
    @RequestMapping(value = "/getMbrConsume", method = RequestMethod.POST)
    ResponseData<MbrOrderConsumeVO> getMbrConsume(@RequestParam(value = "mbrMembersCode") String mbrMembersCode);

    /**
     * Both codes go as query parameters, and the reply is a single level definition view for the
     * given member and level code.
     */
    @ApiOperation("查询达到下一个等级条件")
    @RequestMapping(value = "/getNextLevelCondition", method = RequestMethod.POST)
    ResponseData<MbrLevelDefVO> getNextLevelCondition(@RequestParam(value = "mbrMembersCode") String mbrMembersCode,
                                                      @RequestParam(value = "mbrLevelDefCode") String mbrLevelDefCode);


}
