/*
 * Carries one label change for a member: who made it (guide, company, brand, store), the action
 * type and whether it has been synced to WeChat Work.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑标签VO
 */
@Data
public class UpdateMemberLabelVo implements Serializable{

    /**
     * Fixed so that instances serialized earlier still deserialize after a recompile; changing it
     * breaks that.
     */
    private static final long serialVersionUID = -2686640488384494016L;
    /**
     * 会员id
     */
    private String memberCode;
    /**
     * 编辑前标签id集合
     */
    private List<String> labelIds;
    /**
     * 修改标签后标签名称集合
     */
    private List<String> labelNames;

    /**
     * 导购ID
     */
    private Long sysAccountId;
    /**
     * 导购名称
     */
    private String name;

    /**
     * 企业id
     */
    private Long sysCompanyId;
    /**
     * 品牌id
     */
    private Long brandId;
    /**
     * 领购门店id
     */
    private Long sysStoreId;
    /**
     * 领购sps导购id
     */
    private String guideCode;

    /**
     * 动作(0:添加  1:编辑  2:删除)
     */
    private Integer actionType;
    /**
     * 是否已同步到企微 0:未同步 1:已同步
     */
    private Integer syncedWxqy;

}
