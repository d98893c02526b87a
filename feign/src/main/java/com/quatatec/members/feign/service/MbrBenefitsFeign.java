/*
 * Declares an OpenFeign client for the member benefits endpoints under /mbrBenefits of the members
 * service. It covers paged listing, detail, add, update and delete by benefit code, listing the
 * benefits for a level and member, and checking and recording a member's participation. Every
 * method maps to a POST, and Feign generates the implementation and decodes each reply into
 * ResponseData. checkIsParticipate and receive take the same request type, so one request object
 * can be posted to both.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrBenefitsAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrBenefitsCheckIsParticipateRequestParam;
import com.quatatec.members.feign.model.bo.MbrBenefitsListRequestParam;
import com.quatatec.members.feign.model.bo.MbrBenefitsUpdateRequestParam;
import com.quatatec.members.feign.model.vo.MbrBenefitsDetailAppletVO;
import com.quatatec.members.feign.model.vo.MbrBenefitsDetailVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Both placeholders are resolved from configuration when the client is created. The mbrBenefits
 * suffix is what separates these calls from the other clients in this package, which share the
 * same service name and base path. The list parameter carries no annotation, so Feign sends it as
 * the request body. detail and delete send the benefit code as the query parameter
 * mbrBenefitsCode, and listByLevel sends mbrLevelDefCode and mbrMembersCode both as query
 * parameters. add and receive return a String in ResponseData, while delete, update and
 * checkIsParticipate return Boolean.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/mbrBenefits")
@Api("会员权益管理")
public interface MbrBenefitsFeign {
    /**
     * 权益列表
     *
     * @param mbrBenefitsListRequestParam
     * @return
     */
    @ApiOperation(value = "权益列表")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrBenefitsDetailVO>> list(MbrBenefitsListRequestParam mbrBenefitsListRequestParam);

    /**
     * 权益详情
     *
     * @param mbrBenefitsCode
     * @return
     */
    @ApiOperation(value = "权益详情")
    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    ResponseData<MbrBenefitsDetailVO> detail(@RequestParam("mbrBenefitsCode") @NotNull String mbrBenefitsCode);

    /**
     * 新增
     *
     * @param mbrBenefitsAddRequestParam
     * @return
     */
    @ApiOperation(value = "新增")
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    ResponseData<String> add(@RequestBody MbrBenefitsAddRequestParam mbrBenefitsAddRequestParam);

    /**
     * 删除
     *
     * @param mbrBenefitsCode
     * @return
     */
    @ApiOperation(value = "删除")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    ResponseData<Boolean> delete(@RequestParam("mbrBenefitsCode") @NotNull String mbrBenefitsCode);

    /**
     * 修改
     *
     * @param mbrBenefitsUpdateRequestParam
     * @return
     */
    @ApiOperation(value = "修改")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    ResponseData<Boolean> update(@RequestBody MbrBenefitsUpdateRequestParam mbrBenefitsUpdateRequestParam);


    /**
     * 通过等级code查询权益
     */
    @ApiOperation(value = "通过等级code查询权益")
    @RequestMapping(value = "/listByLevel", method = RequestMethod.POST)
    ResponseData<List<MbrBenefitsDetailAppletVO>> listByLevel(@RequestParam(value = "mbrLevelDefCode") String mbrLevelDefCode,
                                                              @RequestParam(value = "mbrMembersCode") String mbrMembersCode);

    /**
     * 检查会员是否参与过指定权益指定等级
     *
     * @param mbrBenefitsPartRequestParam
     * @return
     */
    @ApiOperation(value = "检查会员是否参与过指定权益指定等级")
    @RequestMapping(value = "/checkIsParticipate", method = RequestMethod.POST)
    ResponseData<Boolean> checkIsParticipate(@RequestBody MbrBenefitsCheckIsParticipateRequestParam mbrBenefitsPartRequestParam);

    /**
     * 领取权益
     *
     * @param mbrBenefitsPartRequestParam
     * @return
     */
    @ApiOperation(value = "领取权益")
    @RequestMapping(value = "/receive", method = RequestMethod.POST)
    ResponseData<String> receive(@RequestBody MbrBenefitsCheckIsParticipateRequestParam mbrBenefitsPartRequestParam);
}
