/*
 * Declares an OpenFeign client for four report calls on the members service: follower, member and
 * friends reports, and an individual recruit calculation. Each call posts its Vo as a JSON body.
 * Unlike the other clients shown, it decodes the reply straight into a model with no ResponseData
 * wrapper.
 */
package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.models.qywx.FollowerReportModel;
import com.quatatec.members.facade.models.qywx.FriendsReportModel;
import com.quatatec.members.facade.models.qywx.IndividualRecruitModel;
import com.quatatec.members.facade.models.qywx.MemberReportModel;
import com.quatatec.members.facade.vo.qywx.FollowerReportVo;
import com.quatatec.members.facade.vo.qywx.FriendsReportVo;
import com.quatatec.members.facade.vo.qywx.IndividualRecruitVo;
import com.quatatec.members.facade.vo.qywx.MemberReportVo;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by WxReportApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface WxReportApiService {

    /**
     * The reply body maps directly onto FollowerReportModel, so callers get no wrapper status or
     * message.
     */
    @RequestMapping(value = "/api/getWxFollowerReport", method = RequestMethod.POST)
    FollowerReportModel getWxFollowerReport(@RequestBody FollowerReportVo followerReportVo);

    /**
     * Like the follower report, the member report is decoded directly, with no wrapper.
     */
    @RequestMapping(value = "/api/getMemberReport", method = RequestMethod.POST)
    MemberReportModel getMemberReport(@RequestBody MemberReportVo memberReportVo);

    @RequestMapping(value = "/api/getFriendsReport", method = RequestMethod.POST)
    FriendsReportModel getFriendsReport(@RequestBody FriendsReportVo friendsReportVo);

    @RequestMapping(value = "/api/calcIndividualRecruit", method = RequestMethod.POST)
    IndividualRecruitModel calcIndividualRecruit(@RequestBody @Valid IndividualRecruitVo individualRecruitVo);
}
