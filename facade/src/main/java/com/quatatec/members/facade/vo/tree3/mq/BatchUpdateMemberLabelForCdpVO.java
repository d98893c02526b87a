/*
 * Single-member form of the batch label payload: one member code with label ids, names, a map and
 * two integer codes.
 */
package com.quatatec.members.facade.vo.tree3.mq;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class BatchUpdateMemberLabelForCdpVO {
    private String memberCode;
    private List<String> labelIds;
    private List<String> labelNames;
    private Map map;
    private Integer type;
    private Integer actionType;
}
