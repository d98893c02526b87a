/*
 * A top-level group with id and name, holding its second-level groups as a list.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.List;
import lombok.Data;

@Data
public class GroupFirstLevelResponseVo {

    private String groupId;

    private String groupName;

    private List<GroupSecondLevelResponseVo> secondLevelList;
}
