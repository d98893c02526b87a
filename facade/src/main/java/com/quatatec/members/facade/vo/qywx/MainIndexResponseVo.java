/*
 * Describes one group entry with a count, an Integer common flag and a position index.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class MainIndexResponseVo {

    private String groupName;

    private String groupId;

    private Long groupCount;

    private Integer common;

    private Integer locationIndex;
}
