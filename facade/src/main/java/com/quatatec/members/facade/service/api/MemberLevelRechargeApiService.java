/*
 * Feign client for paid level recharge on the members service, under the feign.client.members name
 * and path properties, with all calls sent as POST. The display query and the post-payment
 * callback each send a JSON body marked for validation and get a response VO or a String back in
 * ResponseData. getMemberRechargeLevel takes brand id, member code and level id as query
 * parameters.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.LevelRechargeCallBackRequestVO;
import com.quatatec.members.facade.vo.LevelRechargeShowRequestVO;
import com.quatatec.members.facade.vo.LevelRechargeShowResponseVO;
import com.quatatec.members.facade.vo.MemberRechargeLevelRespVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by MemberLevelRechargeApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberLevelRechargeApiService {

    @RequestMapping(value = "/api/queryLevelRechargeShow", method = RequestMethod.POST)
    ResponseData<LevelRechargeShowResponseVO> queryLevelRechargeShow(@RequestBody @Valid LevelRechargeShowRequestVO levelRechargeShowRequestVO);

    /**
     * 支付后回调处理
     */
    @RequestMapping(value = "/api/levelRechargeCallBack", method = RequestMethod.POST)
    ResponseData<String> levelRechargeCallBack(@RequestBody @Valid LevelRechargeCallBackRequestVO callBackRequestVO);

    @RequestMapping(value = "/api/getMemberRechargeLevel", method = RequestMethod.POST)
    ResponseData<MemberRechargeLevelRespVo> getMemberRechargeLevel(@RequestParam("sysBrandId") Long sysBrandId, @RequestParam("memberCode") String memberCode, @RequestParam("levelId") Long levelId);
}
