// Stand-in for the maker's redis service: StaffCacheDto.
package com.quatatec.redis.canal.dto;

import lombok.Data;

@Data
public class StaffCacheDto {

    private String staffCode;
    private Long staffId;
    private String staffName;
    private Integer status;
}
