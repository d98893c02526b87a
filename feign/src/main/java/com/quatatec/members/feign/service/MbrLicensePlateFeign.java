/*
 * Declares an OpenFeign client for the member service's licence plate endpoints, all under the
 * /mbrLicensePlate path on the shared members service. A plate can be removed either by its own
 * record code or by a member code together with the plate number.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrLicensePlateAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLicensePlateListRequestParam;
import com.quatatec.members.feign.model.vo.MbrLicensePlateVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.constraints.NotBlank;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 会员车牌
 * 1.新增车牌
 * 2.删除车牌
 * 3.查询车牌列表
 * </p>
 */
@Api(value = "车牌管理")
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/mbrLicensePlate")
public interface MbrLicensePlateFeign {
    /**
     * The request is sent as the JSON body, and the reply carries a String rather than a Boolean.
     */
    @ApiOperation("新增车牌")
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    ResponseData<String> add(@RequestBody MbrLicensePlateAddRequestParam request);

    /**
     * Sends the plate record's code as the mbrLicensePlateCode query parameter, which NotBlank
     * marks as required.
     */
    @ApiOperation("删除车牌")
    @RequestMapping(value = "/delete", method = RequestMethod.POST)
    ResponseData<Boolean> delete(@RequestParam(value = "mbrLicensePlateCode") @NotBlank String mbrLicensePlateCode);

    /**
     * Both values are required, and they go out as two query parameters on the same POST: the
     * member code and the plate number.
     */
    @ApiOperation("删除车牌（通过车牌号）")
    @RequestMapping(value = "/deleteByLicensePlate", method = RequestMethod.POST)
    ResponseData<Boolean> deleteByLicensePlate(@RequestParam(value = "mbrMembersCode")@NotBlank String mbrMembersCode
            , @RequestParam(value = "licensePlate")@NotBlank String licensePlate);

    /**
     * Paging and filter values travel in the request body, and the plates come back as a PageInfo
     * page.
     */
    @ApiOperation("查询车牌列表")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    ResponseData<PageInfo<MbrLicensePlateVO>> list(@RequestBody MbrLicensePlateListRequestParam request);
}
