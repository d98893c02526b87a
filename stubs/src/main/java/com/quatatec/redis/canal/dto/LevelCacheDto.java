// Stand-in for the maker's redis service: LevelCacheDto.
package com.quatatec.redis.canal.dto;

import lombok.Data;

@Data
public class LevelCacheDto {

    private Long mbrLevelId;
}
