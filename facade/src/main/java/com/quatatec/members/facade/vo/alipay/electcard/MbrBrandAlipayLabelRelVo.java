/*
 * Extends the brand-label relation record with its label record, so inherited relation fields and
 * the label travel in one object.
 */
package com.quatatec.members.facade.vo.alipay.electcard;

import com.quatatec.members.facade.models.po.MbrAlipayCardLabelPo;
import com.quatatec.members.facade.models.po.MbrBrandAlipayLabelRelPo;

import lombok.Data;

/**
 *类名:MbrBrandAlipayLabelRelVo
 *描述：品牌标签关联拓展
 **/
@Data
public class MbrBrandAlipayLabelRelVo extends MbrBrandAlipayLabelRelPo {
    private MbrAlipayCardLabelPo mbrAlipayCardLabelPo;
}
