/*
 * Carries one page of friend records plus three per-person deal figures, all held as strings, and
 * Lombok @Data generates its accessors.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.utils.responseinfo.PageInfo;
import lombok.Data;

/**
 * Description: 企微手机端指标数据出参
 */
@Data
public class CompanyWxLabelResponseVo {
    /**
     * Being static, this constant is left out of Lombok's generated accessors, equals, hashCode
     * and toString.
     */
    private static final long serialVersionUID = -8198121270074313941L;

    /**
     * 好友列表
     */
    private PageInfo<MembersFriendPojo> membersFriendPojosPageInfo;

    /**
     * 人均成交笔数
     */
    private String perDealCount;

    /**
     * 人均成交金额
     */
    private String perDealPrice;

    /**
     * 成交比例
     */
    private String dealRatio;
}
