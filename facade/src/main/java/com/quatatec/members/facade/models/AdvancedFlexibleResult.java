/*
 * Holds a scroll id and flattened rows, each a map from field name to value.
 */
package com.quatatec.members.facade.models;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class AdvancedFlexibleResult {
    private String scrollId;

    /**
     * 拍平后的数据
     */
    private List<Map<String, Object>> mapList;

}
