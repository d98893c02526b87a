/*
 * Message payload carrying several member codes with the label ids, names, a map and two integer
 * codes to apply to all of them.
 */
package com.quatatec.members.facade.vo.tree3.mq;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class BatchUpdateMemberLabelForCdpSendVO {
    private List<String> memberCodes;
    private List<String> labelIds;
    private List<String> labelNames;
    private Map map;
    private Integer type;
    private Integer actionType;
}
