/*
 * Response node for a first-level label, carrying its count and its nested second-level labels.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.List;

import lombok.Data;

@Data
public class LabelFirstLevelResponseVo {
    private String labelId;
    private String labelName;
    private Long labelCount;
    /**
     * Child entries reuse the id, name and count fields but have no further nesting.
     */
    private List<LabelSecondLevelResponseVo> secondLabelList;
}
