/*
 * Declares an OpenFeign client for the members service configuration under /mbrConfig: one
 * lifecycle parameter set is read and saved whole, and the list of member profile properties is
 * fetched.
 */
package com.quatatec.members.feign.service;

import com.quatatec.members.feign.model.bo.MbrLifecycleParameterSaveRequestParam;
import com.quatatec.members.feign.model.vo.MbrLifecycleParameterVO;
import com.quatatec.members.feign.model.vo.MbrPropertyVO;
import com.quatatec.utils.responseinfo.ResponseData;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 会员配置
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}/mbrConfig")
@Api("会员配置")
public interface MbrConfigFeign {


    /**
     * Takes no key and posts no body; the reply is one MbrLifecycleParameterVO, not a list.
     */
    @ApiOperation("查询")
    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    ResponseData<MbrLifecycleParameterVO> detail();

    /**
     * The whole parameter object goes as the JSON body, and the Boolean reports the outcome of the
     * save.
     */
    @ApiOperation("保存")
    @RequestMapping(value = "/save", method = RequestMethod.POST)
    ResponseData<Boolean> save(@RequestBody MbrLifecycleParameterSaveRequestParam param);

    /**
     * Empty POST; the properties come back as an unpaged List inside ResponseData.
     */
    @ApiOperation("获取会员完善资料属性清单")
    @RequestMapping(value = "/listProperty", method = RequestMethod.POST)
    ResponseData<List<MbrPropertyVO>> listProperty();
}
