// Stand-in for the maker's redis service: CompanyCacheDto.
package com.quatatec.redis.canal.dto;

import lombok.Data;

@Data
public class CompanyCacheDto {

    private String companyCode;
    private Long companyId;
}
