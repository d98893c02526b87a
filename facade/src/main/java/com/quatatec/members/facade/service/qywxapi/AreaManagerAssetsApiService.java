package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.models.bo.AreaManagerAssetsRankBo;
import com.quatatec.members.facade.models.qywx.AreaManagerAssetsRankReqVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by AreaManagerAssetsApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface AreaManagerAssetsApiService {

    /**
     * 门店/导购资产排行
     */
    @RequestMapping(value = "/api/assets", method = RequestMethod.POST)
    ResponseData<List<AreaManagerAssetsRankBo>> assets(@RequestBody @Valid AreaManagerAssetsRankReqVo requestVo);
}
