/*
 * Declares a Feign client that posts seckill search or order data as a JSON body to the same
 * remote service and path prefix as the points activity client. Both goods calls share one request
 * type and return a Result wrapping the same response type. Order creation instead returns an
 * untyped map decoded from the response body, so callers read its keys directly.
 */
package com.lanlania.fastboot.quatatec.service.seckill;

import com.lanlania.fastboot.quatatec.service.seckill.vo.SeckillActivityBaseSearchVO;
import com.lanlania.fastboot.quatatec.service.seckill.vo.SeckillActivityResponseRpcVO;
import com.lanlania.fastboot.quatatec.utils.response.Result;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(value = "${feign.client.mall.name}", path = "${feign.client.mall.path}")
public interface SeckillActivityRpcService {

    /**
     * 秒杀商品 商品列表
     */
    @PostMapping(value = "/seckill/activity/rpc/getGoodsList")
    Result<SeckillActivityResponseRpcVO> getSeckillActivityGoodsList(@RequestBody SeckillActivityBaseSearchVO activityBaseSearchVO);

    /**
     * 秒杀商品 商品详情
     */
    @PostMapping(value = "/seckill/activity/rpc/getGoodsDetail")
    Result<SeckillActivityResponseRpcVO> getGoodsDetail(@RequestBody SeckillActivityBaseSearchVO activityBaseSearchVO);

    /**
     * 秒杀下单
     */
    @PostMapping(value = "/seckill/activity/rpc/createOrder")
    Map<String, Object> createOrder(@RequestBody SeckillActivityBaseSearchVO activityBaseSearchVO);
}
