/*
 * Declares a Feign client for points operations of the 361 brands, each a POST under
 * /api/integral361 on the configured service. Two endpoints take an
 * IntegralChange361ApiRequestModel and return a String payload. One takes an IntegralAdjust361VO
 * and returns an Integer. Two take an IntegralChangeOtherBrandVO and return a raw ResponseData.
 */
package com.quatatec.members.facade.service.api361;

import com.quatatec.members.facade.service.card.request.IntegralChange361ApiRequestModel;
import com.quatatec.members.facade.service.card.request.IntegralChangeOtherBrandVO;
import com.quatatec.members.facade.vo.IntegralAdjust361VO;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 361积分转换服务接口
 *
 */
@FeignClient(value = "${feign.client.members.name}",path="${feign.client.members.path}")
public interface IntegralChange361ApiService {


    /**
     * The Java name carries an Offline suffix but the path does not, so a call to
     * integralChangeOperateOffline reaches /api/integral361/integralChangeOperate. That path is
     * distinct from the one used by integralChange below, which takes the same model type.
     */
    @PostMapping("/api/integral361/integralChangeOperate")
    ResponseData<String> integralChangeOperateOffline(@RequestBody IntegralChange361ApiRequestModel integralChange361ApiRequestModel);

    /**
     * 生成integralRecode及调整积分值
     * @param integralAdjust361VO
     * @return
     */
    @PostMapping("/api/integral361/saveIntegralRecord361")
    ResponseData<Integer> saveIntegralRecord361(@RequestBody IntegralAdjust361VO integralAdjust361VO);

    /**
     * 其他品牌营销规则
     * @param integralChangeOtherBrandVO
     * @return
     */
    @PostMapping("/api/integral361/integralChangeOtherBrand")
    ResponseData integralChangeOtherBrand(@Valid @RequestBody IntegralChangeOtherBrandVO integralChangeOtherBrandVO);

    /**
     * 其他品牌营销规则
     * @param integralChangeOtherBrandVO
     * @return
     */
    @PostMapping("/api/integral361/integralChangeOtherBrandNew")
    ResponseData integralChangeOtherBrandNew(@Valid @RequestBody IntegralChangeOtherBrandVO integralChangeOtherBrandVO);

    /**
     * 361积分变更（线下）
     */
    @PostMapping("/api/integral361/integralChange")
    ResponseData<String> integralChange(@RequestBody IntegralChange361ApiRequestModel integralChangeRequestModel);
}
