/*
 * Pairs a level-up flag with a list of per-level growth mappings, both Lombok @Data beans whose
 * unset fields, including the list, read null.
 */
package com.quatatec.members.facade.models.bo;

import java.util.List;

import lombok.Data;

/**
 * 成长值升级对象
 */
@Data
public class GrowthConfigLevelBO {

    private Integer canLevelUp;
    private List<MemberLevelGrowthMapping> memberLevelGrowthMappings;

    @Data
    public static class MemberLevelGrowthMapping {
        private Long memberLevelId;
        private String offlineLevelCode;
        private String levelName;
        private Integer growthNum;
    }
}
