/*
 * Gives data access to orders, with a running spending total for a member and a detail lookup
 * across several orders.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.quatatec.members.domain.model.dto.MemberLevelUpRealTimeDTO;
import com.quatatec.members.domain.model.entity.MbrOrderPO;
import com.quatatec.members.feign.model.vo.OrderDetailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/*
 * @Description 订单DAO方法
 */

public interface MbrOrderMapper extends BaseMapper<MbrOrderPO> {
    /**
     * @Description: 实时会员消费累计
     * @Param: [mbrMembersCode, beginTime]
     * @return: com.quatatec.members.domain.model.dto.MemberLevelUpRealTimeDTO
     */
    MemberLevelUpRealTimeDTO getOrderConsumeDB(@Param("mbrMembersCode") String mbrMembersCode,@Param("date") String beginTime);

    /**
     * Returns the order detail rows for every order code in the list, bound in the query as
     * mbrOrderCodeList.
     */
    List<OrderDetailVO> listDetail(@Param("mbrOrderCodeList") List<String> mbrOrderCodeList);
}
