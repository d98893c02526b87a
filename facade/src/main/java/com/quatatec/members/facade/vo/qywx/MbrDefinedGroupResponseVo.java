/*
 * Carries a custom-group query result back to the caller: one page of friend records plus
 * per-person deal figures, the deal ratio and the member-analysis advice, with accessors generated
 * by Lombok.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;
import com.quatatec.utils.responseinfo.PageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 自定义分组查询响应Vo类
 */
@Data
public class MbrDefinedGroupResponseVo implements Serializable {
    /**
     * Fixed ID for Java serialization; changing it breaks reading back previously serialized
     * instances.
     */
    private static final long serialVersionUID = -8198121270074313941L;
    //自定义分组-数据列表包含分析
    private PageInfo<MembersFriendPojo> membersFriendPojosPageInfo;
    //人均成交件数
    private String perDealCount;
    //人均成交价格
    private String perDealPrice;
    //成交占比
    private String dealRatio;
    //自定义分组-会员分析指导
    private String runningAdvice;
    //自定义分组-会员分析指导是否通用
    private Integer isCommon;
}
