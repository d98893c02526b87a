// Stand-in for the maker's redis service: BrandCacheDto.
package com.quatatec.redis.canal.dto;

import lombok.Data;

@Data
public class BrandCacheDto {

    private String brandCode;
    private Long brandId;
}
