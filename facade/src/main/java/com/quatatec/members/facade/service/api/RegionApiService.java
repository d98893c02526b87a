/*
 * Feign proxy that fetches the region list from the members service.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.RegionModel;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by RegionApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface RegionApiService {

    /**
     * Takes no arguments, so the POST carries no body; the reply is a ResponseData holding a List
     * of RegionModel.
     */
    @RequestMapping(value = "/api/queryRegionTreeJson", method = RequestMethod.POST)
    ResponseData<List<RegionModel>> queryRegionTreeJson();
}
