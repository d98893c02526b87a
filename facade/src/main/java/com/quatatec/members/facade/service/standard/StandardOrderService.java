/*
 * Contract for uploading standard orders. Member and non-member uploads share one request type and
 * one response type.
 */
package com.quatatec.members.facade.service.standard;

import com.quatatec.members.facade.vo.StandardOrderRequestVo;
import com.quatatec.members.facade.vo.StandardOrderResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

/**
 * @description 标准订单上传接口对外服务接口
 */
public interface StandardOrderService {
    ResponseData<StandardOrderResponseVo> addOrder(StandardOrderRequestVo standardOrderRequestVo);

    /**
     * Takes the same StandardOrderRequestVo as addOrder but goes through a separate non-member
     * method.
     */
    ResponseData<StandardOrderResponseVo> addNonMemberOrder(StandardOrderRequestVo standardOrderRequestVo);

    /**
     * Returns a raw ResponseData and takes two brand codes and the caller's SysAccountPO instead
     * of a request VO.
     */
    ResponseData order361ActivityMqTest(String originalBrandCode, String brandCode, SysAccountPO currentUser);
}
