/*
 * REST entry for the region tree. It logs entry and returns RegionService's ResponseData
 * unchanged, so building the tree lies entirely in that service.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.models.RegionModel;
import com.quatatec.members.facade.service.api.RegionApiService;
import com.quatatec.members.facade.service.inner.RegionService;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 区域表
 */
@RestController
public class RegionApiServiceImpl implements RegionApiService {

    private final static Logger log = LoggerFactory.getLogger(RegionApiServiceImpl.class);

    @Autowired
    private RegionService regionService;
    @Override
    public ResponseData<List<RegionModel>> queryRegionTreeJson() {
        log.info("enter region queryRegionTreeJson method !");
        // The service result is passed back without checks, so an empty or failed response reaches
        // the caller as it is.
        return regionService.queryRegionTreeJson();
    }



}
