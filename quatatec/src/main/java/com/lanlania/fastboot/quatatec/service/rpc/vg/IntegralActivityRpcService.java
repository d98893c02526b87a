/*
 * Declares a Spring Cloud OpenFeign client for points-exchange activity lookups, turning each
 * method into an HTTP call to the service named by the feign.client.mall.name property under the
 * feign.client.mall.path prefix. The lookup methods send their arguments as URL query parameters.
 * The subject-goods call posts a JSON body instead. Every result comes wrapped in ResponseData,
 * which callers must unwrap.
 */
package com.lanlania.fastboot.quatatec.service.rpc.vg;

import com.lanlania.fastboot.quatatec.po.IntegralActivityPOWithBLOBs;
import com.lanlania.fastboot.quatatec.utils.response.ResponseData;
import com.lanlania.fastboot.quatatec.vo.rpc.ActivitySubjectRequestVO;
import com.lanlania.fastboot.quatatec.vo.rpc.ActivitySubjectResponseVO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * contextId gives this client its own bean context, so it can target the same remote service name
 * as other Feign clients without a bean name clash.
 */
@FeignClient(value = "${feign.client.mall.name}", contextId = "integralActivityRpcService", path = "${feign.client.mall.path}")
public interface IntegralActivityRpcService {

    /**
     * 查询当前进行中的积分活动
     */
    @GetMapping(value = "/integralActivity/getActiveActivityOne")
    ResponseData<IntegralActivityPOWithBLOBs> getActiveActivityOne(@RequestParam("sysBrandId") Long sysBrandId);

    /**
     * 查询商品是否匹配当前进行中的积分兑换活动
     */
    @GetMapping(value = "/integralActivity/checkActiveActivityMatchGoodsId")
    ResponseData<Boolean> checkActiveActivityMatchGoodsId(@RequestParam("integralActivityId") Long integralActivityId, @RequestParam("goodsId") Long goodsId);

    /**
     * 查询商品是否匹配当前任意一个进行中的积分兑换活动
     */
    @GetMapping(value = "/integralActivity/checkActiveActivityMatchAnyGoodsId")
    ResponseData<Boolean> checkActiveActivityMatchAnyGoodsId(@RequestParam("goodsId") Long goodsId);

    /**
     * 活动主题 活动列表，或活动详情
     */
    @PostMapping(value = "/integralActivity/activitySubjectGoods")
    ResponseData<ActivitySubjectResponseVO> activitySubjectGoods(@RequestBody ActivitySubjectRequestVO requestVO);
}
