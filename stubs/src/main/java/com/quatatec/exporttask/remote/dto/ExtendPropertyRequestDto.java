// Stand-in for the maker's exporttask service: the request to export extend property records (who asks, for which company and brand).
package com.quatatec.exporttask.remote.dto;

import lombok.Data;

@Data
public class ExtendPropertyRequestDto {

    private String accountName;
    private Long brandId;
    private Long sysAccountId;
    private Long sysCompanyId;
}
