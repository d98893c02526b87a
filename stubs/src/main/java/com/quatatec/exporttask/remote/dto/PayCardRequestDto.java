// Stand-in for the maker's exporttask service: the request to export pay card records (who asks, for which company and brand).
package com.quatatec.exporttask.remote.dto;

import lombok.Data;

@Data
public class PayCardRequestDto {

    private String accountName;
    private Long brandId;
    private Boolean memberDataDesensitize;
    private Long sysAccountId;
    private Long sysCompanyId;
}
