// Stand-in for the maker's redis service: StoreCacheDto.
package com.quatatec.redis.canal.dto;

import lombok.Data;

@Data
public class StoreCacheDto {

    private Integer status;
    private String storeCode;
    private Long storeId;
    private String storeName;
}
