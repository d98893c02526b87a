// Stand-in for the maker's core service: TraceRecordPageVo.
package com.quatatec.core.facade.models.vo;

import lombok.Data;

@Data
public class TraceRecordPageVo {

    private Long sysCompanyId;
    private String unionId;
}
