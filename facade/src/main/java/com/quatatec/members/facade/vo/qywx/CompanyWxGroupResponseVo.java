/*
 * Lombok response bean pairing one page of member friend records with deal statistics and an
 * activation suggestion.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.utils.responseinfo.PageInfo;

import lombok.Data;

@Data
public class CompanyWxGroupResponseVo {

    private static final long serialVersionUID = -8198121270074313941L;
    //好友分页集合
    private PageInfo<MembersFriendPojo> membersFriendPojosPageInfo;
    //单均笔数
    private String perDealCount;

    //平均客单价
    private String perDealPrice;

    //成交率
    private String dealRatio;

    //激活建议
    private String runningAdvice;
}
