/*
 * A second-level group: id and name as text, plus a Long count.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class GroupSecondLevelResponseVo {

    private String groupId;

    private String groupName;

    private Long groupCount;
}
