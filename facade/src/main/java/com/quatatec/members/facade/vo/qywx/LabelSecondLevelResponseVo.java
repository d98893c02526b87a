/*
 * Leaf label entry holding an id, a name and a count.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class LabelSecondLevelResponseVo {
    private String labelId;
    private String labelName;
    private Long labelCount;
}
