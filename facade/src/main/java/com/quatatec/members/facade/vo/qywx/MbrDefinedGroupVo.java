/*
 * Extends the group model with an unpaged list of friend records and the same three deal figures,
 * all kept as preformatted strings.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.members.facade.models.MbrDefinedGroupModel;
import lombok.Data;

import java.util.List;

/**
 * 继承自MbrDefinedGroupModel，附加分析字段
 */
@Data
public class MbrDefinedGroupVo extends MbrDefinedGroupModel {
    /**
     * Same value as the ID in MbrDefinedGroupResponseVo; the classes are unrelated, so the match
     * is harmless.
     */
    private static final long serialVersionUID = -8198121270074313941L;
    //数据列表-包含分析
    private List<MembersFriendPojo> membersFriendPojos;
    //人均成交件数
    private String perDealCount;
    //人均成交价格
    private String perDealPrice;
    //成交占比
    private String dealRatio;
}
