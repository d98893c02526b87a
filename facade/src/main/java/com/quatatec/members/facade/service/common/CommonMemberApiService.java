/*
 * Declares an HTTP client for a remote member service, covering member card opening, member lookup
 * and completion, and binding of members to third-party channels. Spring Cloud OpenFeign builds
 * the implementation at runtime, and each method becomes a POST request whose body is the JSON
 * form of its single argument. Each method returns the service's reply wrapped in ResponseData,
 * typed where the interface names a payload and raw for the two channel update calls. No state is
 * held between calls, so the methods can be called in any order.
 */
package com.quatatec.members.facade.service.common;

import com.quatatec.members.facade.models.MemberInfoUpdateResponseVO;
import com.quatatec.members.facade.models.StandardMemberPerfectRequestVo;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.models.third.MemberThirdOpenCardRequestBO;
import com.quatatec.members.facade.vo.yanzhiwu.MemberOpenCardRequestVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberOpenCardResponseVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberQueryChannelRecordReqVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberQueryRequestVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberQueryResponseVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberThirdBindChannelRequestVo;
import com.quatatec.members.facade.vo.yanzhiwu.MemberUpdateChannelIdsReqVo;
import com.quatatec.members.facade.vo.yanzhiwu.ThirdChannelBindQueryRequestVO;
import com.quatatec.members.facade.vo.yanzhiwu.ThirdChannelDeleteRequestVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The service name and the base path come from the configuration properties
 * feign.client.members.name and feign.client.members.path. Each mapping below is appended to that
 * base path, so one property change moves every endpoint together.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface CommonMemberApiService {
    /**
     * 开卡
     * @param memberOpenCardRequestVo
     * @return ResponseData<MemberOpenCardResponseVo>
     */
    @PostMapping("/api/yanzhiwu/openCard")
    ResponseData<MemberOpenCardResponseVo> openCard(@RequestBody @Valid MemberOpenCardRequestVo memberOpenCardRequestVo);
    /**
     * @desc    第三方开卡
     * @param memberThirdOpenCardRequestBO
     */
    @PostMapping("/api/mbr/thirdOpenCard")
    ResponseData<MemberOpenCardResponseVo> thirdOpenCard(@RequestBody @Valid MemberThirdOpenCardRequestBO memberThirdOpenCardRequestBO);

    /**
     * @desc:  查询是否存在需要 绑定的会员
     * @param memberQueryRequestVo
     */
    @PostMapping("/api/yanzhiwu/memberQuery")
    ResponseData<MemberQueryResponseVo> memberQuery(@RequestBody @Valid MemberQueryRequestVo memberQueryRequestVo);

    /**
     * @desc:   标准会员完善信息
     * @param standardMemberPerfectRequestVo
     */
    @PostMapping("/api/yanzhiwu/memberPerfect")
    ResponseData<MemberInfoUpdateResponseVO> memberPerfect(@RequestBody @Valid StandardMemberPerfectRequestVo standardMemberPerfectRequestVo);

    /**
     * @desc:  会员第三方绑定渠道
     * @param request
     */
    @PostMapping("/api/yanzhiwu/memberThirdBindChannel")
    ResponseData memberThirdBindChannel(@RequestBody @Valid MemberThirdBindChannelRequestVo request);

    /**
     * @desc:     会员更新渠道id
     * @param memberUpdateChannelIdsReqVo
     */
    @PostMapping("/api/yanzhiwu/memberUpdateChannelIds")
    ResponseData memberUpdateChannelIds(@RequestBody @Valid MemberUpdateChannelIdsReqVo memberUpdateChannelIdsReqVo);

    /**
     * @desc:  根据会员id 和 第三方渠道id 查询是否存在记录
     * @param memberUpdateChannelIdsReqVo
     */
    @PostMapping("/api/yanzhiwu/queryMemberChannelRecord")
    ResponseData<Boolean> queryMemberChannelRecord(@RequestBody @Valid MemberQueryChannelRecordReqVo memberUpdateChannelIdsReqVo);

    /**
     * @desc:  根据会员id 和 第三方渠道id 查询是否存在信息
     * @param memberUpdateChannelIdsReqVo
     */
    @PostMapping("/api/member/queryMbrUniversalBindChannel")
    ResponseData<MbrUniversalBindChannelPo> queryMbrUniversalBindChannel(@RequestBody @Valid MemberQueryChannelRecordReqVo memberUpdateChannelIdsReqVo);

    /**
     * The path sits directly under /api, not under the /api/yanzhiwu or /api/mbr prefixes that the
     * methods above use. The reply is a list, so a query that matches several bind records returns
     * all of them.
     */
    @PostMapping("/api/selectMbrUniversalBindChannelByOpenId")
    ResponseData<List<MbrUniversalBindChannelPo>> selectMbrUniversalBindChannelByOpenId(@RequestBody @Valid ThirdChannelBindQueryRequestVO requestVO);

    /**
     * This deletes binding records rather than reading them. The Boolean in the reply is whatever
     * the remote service reports, and no outcome is checked on this side.
     */
    @PostMapping("/api/deleteBindChannelByMemberCode")
    ResponseData<Boolean> deleteBindChannelByMemberCode(@RequestBody @Valid ThirdChannelDeleteRequestVO requestVO);
}
