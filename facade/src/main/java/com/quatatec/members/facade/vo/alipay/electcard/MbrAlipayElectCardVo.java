/*
 * Aggregates one Alipay electronic card record with its actions, benefit and columns so they are
 * passed together; the all-argument constructor takes them in declaration order.
 */
package com.quatatec.members.facade.vo.alipay.electcard;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardActionPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardBenefitPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardColumnPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *类名:MbrAlipayElectCardVo
 *描述：支付宝电子卡vo实体
 **/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrAlipayElectCardVo {
    private MbrAlipayElectCardPo mbrAlipayElectCardPo;
    /**
     * Action records form a list, so one card can hold several.
     */
    private List<MbrAlipayElectCardActionPo> mbrAlipayElectCardActionPos;
    /**
     * Benefit is a single record, unlike the action and column lists.
     */
    private MbrAlipayElectCardBenefitPo mbrAlipayElectCardBenefitPo;
    /**
     * Column records for the card, also held as a list.
     */
    private List<MbrAlipayElectCardColumnPo> mbrAlipayElectCardColumnPos;
}
