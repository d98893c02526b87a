/*
 * Declares a Spring Cloud OpenFeign client for the member service's jinhong endpoints. Calling a
 * method sends an HTTP POST to the remote service and decodes the reply into the shared
 * ResponseData wrapper. Most calls send a request object as the JSON body. One call sends a single
 * query parameter instead. Methods that return a bare ResponseData carry no declared payload type,
 * so callers must read its data without a compile-time type.
 */
package com.quatatec.members.facade.service.vg;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.vg.MemberInitGuideQueryRequestVo;
import com.quatatec.members.facade.vo.vg.MemberInitGuideQueryResponseVo;
import com.quatatec.members.facade.vo.vg.VGMemberLevelChangeVo;
import com.quatatec.members.facade.vo.vg.VGMemberLevelKeepVo;
import com.quatatec.members.facade.vo.vg.VGMemberOpenCardRequestVo;
import com.quatatec.members.facade.vo.vg.VGMemberOpenCardResponseVo;
import com.quatatec.members.facade.vo.vg.VGMemberPhoneChangeVo;
import com.quatatec.members.facade.vo.vg.VGMemberQueryRequestVo;
import com.quatatec.members.facade.vo.vg.VGMemberQueryResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface VGMemberApiService {

    @PostMapping("/api/jinhong/openCard")
    ResponseData<VGMemberOpenCardResponseVo> openCard(@RequestBody @Valid VGMemberOpenCardRequestVo openCardRequestVo);

    @PostMapping("/api/jinhong/memberQuery")
    ResponseData<VGMemberQueryResponseVo> memberQuery(@RequestBody @Valid VGMemberQueryRequestVo memberQueryRequestVo);

    @PostMapping("/api/jinhong/changeMemberLevel")
    ResponseData changeMemberLevel(@RequestBody @Valid VGMemberLevelChangeVo memberLevelChangeVo);

    @PostMapping("/api/jinhong/changeMemberPhone")
    ResponseData changeMemberPhone(@RequestBody @Valid VGMemberPhoneChangeVo memberPhoneChangeVo);

    @PostMapping("/api/jinhong/memberInitGuideQuery")
    ResponseData<MemberInitGuideQueryResponseVo> memberInitGuideQuery(@RequestBody @Valid MemberInitGuideQueryRequestVo memberInitGuideQueryRequestVo);

    /**
     * This call is still a POST, but memberCode travels as a request parameter rather than in a
     * JSON body. Its plural result can hold several members for one code.
     */
    @PostMapping("/api/jinhong/searchAllMembersByMemberCode")
    ResponseData<List<MemberInfoModel>> searchAllMembersByMemberCode(@RequestParam("memberCode") String memberCode);

    @PostMapping(value = "/api/jinhong/keepMemberLevel")
    ResponseData keepMemberLevel(@RequestBody @Valid VGMemberLevelKeepVo memberLevelKeepVo);

    @PostMapping(value = "/api/jinhong/memberNextLevelAmount")
    ResponseData memberNextLevelAmount(@RequestBody MemberInfoVo memberInfoVo);
}
