// Stand-in for the maker's core service: TraceRecordPO.
package com.quatatec.core.facade.models.po;

import java.util.Date;
import lombok.Data;

@Data
public class TraceRecordPO {

    private Long brandId;
    private Date createTime;
    private Long sysCompanyId;
    private Long traceId;
    private String traceValue;
}
