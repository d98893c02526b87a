/*
 * Declares a Spring Cloud OpenFeign client that posts one label-import request to the membersGw
 * service as a request body and returns the service's ResponseData.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.SingleLabelReqVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The base path is read from the feign.client.members.path property with /memberLabel appended, so
 * the call goes to that prefix plus /singleImportLabel.
 */
@FeignClient(value = "membersGw",path = "${feign.client.members.path}/memberLabel" )
public interface MemberSetLabelApiService {


    /**
     * 单个标签导入接口
     * @param singleLabelReqVo
     * @return
     */
    @RequestMapping(value = "/singleImportLabel",method = RequestMethod.POST)
    ResponseData singleImportLabel(@RequestBody SingleLabelReqVo singleLabelReqVo);

}
