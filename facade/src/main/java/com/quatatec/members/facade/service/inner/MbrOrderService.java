/*
 * Declares a paged order query and an order detail query, both taking the caller's SysAccountPO
 * alongside the filter VO.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.vo.OrderDetailVo;
import com.quatatec.members.facade.vo.OrderVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface MbrOrderService {

    /**
     * Pages through pagehelper's PageInfo.
     */
    ResponseData<PageInfo<OrderVo>> getMbrOrderPage(OrderVo orderVo, SysAccountPO accountPO);

    ResponseData<List<OrderDetailVo>> getMbrOrderDetailByOrderNo(OrderDetailVo orderVo, SysAccountPO accountPO);

}
