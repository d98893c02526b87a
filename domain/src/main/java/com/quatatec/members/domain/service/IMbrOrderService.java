/*
 * Declares the third-party order service: add, update by code, code-keyed detail, a consumption
 * summary per member, and two paged listings that share OrderListRequestParam. These sit over
 * IService CRUD for MbrOrderPO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.MemberLevelUpRealTimeDTO;
import com.quatatec.members.domain.model.dto.request.MbrOrderAddRequestParam;
import com.quatatec.members.domain.model.entity.MbrOrderPO;
import com.quatatec.members.feign.model.bo.OrderListRequestParam;
import com.quatatec.members.feign.model.vo.OrderDetailVO;

/**
 * <p>
 * 第三方订单表 服务类
 * </p>
 *
 */
public interface IMbrOrderService extends IService<MbrOrderPO> {

    boolean add(MbrOrderAddRequestParam orderAddDTO);

    boolean updateByCode(MbrOrderPO order);

    MbrOrderPO detail(String mbrOrderCode);

    /**
     * Keyed by mbrMembersCode and returns a consumption DTO, not order entities.
     */
    MemberLevelUpRealTimeDTO getOrderConsume(String mbrMembersCode);

    IPage<MbrOrderPO> list(OrderListRequestParam orderListRequestDTO);

    /**
     * Takes the same request parameter as list but pages OrderDetailVO view objects instead of
     * MbrOrderPO entities.
     */
    IPage<OrderDetailVO> listDetail(OrderListRequestParam orderListRequestDTO);


}
