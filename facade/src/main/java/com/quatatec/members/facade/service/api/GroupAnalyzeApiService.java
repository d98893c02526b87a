package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.query.GroupAnalyzePo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by GroupAnalyzeApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface GroupAnalyzeApiService {

    /**
     * 查询所有的默认分组
     */
    @RequestMapping(value = "/api/queryAllDefaultGroup", method = RequestMethod.POST)
    ResponseData<List<GroupAnalyzePo>> queryAllDefaultGroup();

    /**
     * 查询所有自定义分组
     */
    @RequestMapping(value = "/api/queryAllCustomGroup", method = RequestMethod.POST)
    ResponseData<List<GroupAnalyzePo>> queryAllCustomGroup();
}
