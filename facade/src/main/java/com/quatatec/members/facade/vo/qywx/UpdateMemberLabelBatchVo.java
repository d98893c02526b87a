/*
 * Serializable payload for changing labels on several members at once, with accessors generated by
 * Lombok's @Data; no field has a validation constraint.
 */
package com.quatatec.members.facade.vo.qywx;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 批量修改会员标签信息Vo
 */
@Data
public class UpdateMemberLabelBatchVo implements Serializable {

    /**
     * Fixed so Java serialization keeps this id instead of deriving one from the class structure.
     */
    private static final long serialVersionUID = -2686640488384494016L;

    private List<String> memberCodes;    // 会员IDs
    private List<String> labelIds;    // 标签id
    private List<String> labelNames;    // 标签名称
    private Long sysAccountId;
    private String name;            // 账号名称
    private Long sysCompanyId;
    private Long brandId;
    private Long sysStoreId;

    private String guideCode;

    /**
     * 标签类型
     */
    private String labelType;

}
