/*
 * Bundles a TraceRecordPO with a source way, store id and guide id in one Lombok data holder.
 */
package com.quatatec.members.facade.models.bo;

import com.quatatec.core.facade.models.po.TraceRecordPO;
import lombok.Data;

@Data
public class TraceRecordPOAdvised {
    private TraceRecordPO traceRecordPO;
    private String sourceWay;
    private Long storeId;
    private Long guideId;
}
