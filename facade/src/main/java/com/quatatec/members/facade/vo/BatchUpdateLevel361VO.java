/*
 * Holds a batch of UpdateLevelVO level changes with a reason, plus separate offline and overall
 * success flags.
 */
package com.quatatec.members.facade.vo;

import java.util.List;
import lombok.Data;

@Data
public class BatchUpdateLevel361VO {

    private List<UpdateLevelVO> list;

    private String reason;

    private Boolean offlineSuccess;

    private Boolean success;
}
