/*
 * Groups a brand's and company's Alipay card label relations; the all-argument constructor takes
 * brand id, company id, then the relation list.
 */
package com.quatatec.members.facade.vo.alipay.electcard;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *类名:MbrAlipayElectCardLabelVo
 *描述：会员电子卡标签
 **/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrAlipayElectCardLabelVo {
    private Long sysBrandId;
    private Long sysCompanyId;
    /**
     * Each element carries a relation record together with its label record.
     */
    private List<MbrBrandAlipayLabelRelVo> mbrBrandAlipayLabelRelVos;
}
