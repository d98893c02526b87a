package com.quatatec.members.facade.service.baison;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.vo.MembersSysVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberThirdBindChannelRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by ApiBaisonServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface ApiBaisonService {

    /**
     * 查询会员体系信息
     */
    @RequestMapping(value = "/api/queryMemberSysInfo", method = RequestMethod.POST)
    ResponseData<MembersSysVo> queryMemberSysInfo(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId);

    /**
     * 根据会员编号和渠道类型，查询绑定渠道记录表是否存在数据
     */
    @RequestMapping(value = "/api/queryMbrUniversalBindChannel", method = RequestMethod.POST)
    ResponseData<MbrUniversalBindChannelPo> queryMbrUniversalBindChannel(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("brandId") Long brandId, @RequestParam("memberCode") String memberCode, @RequestParam("channelType") Integer channelType);

    /**
     * 新增会员在第三方的渠道绑定信息
     */
    @RequestMapping(value = "/api/saveMbrUniversalBindChannel", method = RequestMethod.POST)
    ResponseData saveMbrUniversalBindChannel(@RequestBody MemberThirdBindChannelRequestVo bindChannelRequestVo);

    /**
     * 发送会员开卡活动消息到MQ
     */
    @RequestMapping(value = "/api/sendOpenCard2MQMessage", method = RequestMethod.POST)
    ResponseData sendOpenCard2MQMessage(@RequestBody MemberInfoModel memberInfoModel);
}
