package com.quatatec.members.facade.vo;

import com.quatatec.couponfacade.models.vo.CouponFindCouponCountResponseVO;
import com.quatatec.members.facade.models.MbrConsumeBehaviorModel;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description :会员卡信息返回类
 */
@Data
public class MemberCardInfoRes implements Serializable{
    /**
     * 用户信息
     */
    private MemberInfoVo memberInfoVo;

    /**
     * 券信息
     */
    private CouponFindCouponCountResponseVO couponCount;

    /**
     * 用户行为
     */
    private MbrConsumeBehaviorModel mbrConsumeBehaviorModel;

    /**
     * 扩展属性
     */
    private List<ExtendPropertyValueVO> extendPropertyList;

    /**
     * 最近一次下单
     */
    private MemberLastBuyOrderVo mbrLastBuyOrderVo;

    /**
     * 状态操作记录
     */
    private List<MemberStatusOperationsRecordVo> memberStatusOperationsRecordList;
}
