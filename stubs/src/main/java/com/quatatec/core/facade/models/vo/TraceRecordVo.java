// Stand-in for the maker's core service: TraceRecordVo.
package com.quatatec.core.facade.models.vo;

import lombok.Data;

@Data
public class TraceRecordVo {

    private Long brandId;
    private Long sysCompanyId;
    private String unionId;
}
