package com.quatatec.members.facade.service.qywxapi;

import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Implemented by CompanyLevelApiServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface CompanyLevelApiService {

    /**
     * 根据品牌编号查询会员等级信息
     */
    @RequestMapping(value = "/api/queryLevelInfoByBrandId", method = RequestMethod.POST)
    ResponseData<List<MbrLevelModel>> queryLevelInfoByBrandId(@RequestParam("brandId") Long brandId);
}
