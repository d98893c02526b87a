/*
 * Holds two integer display flags for growth values; Lombok @Data generates their accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class GrowthShowConfigVO {
    private Integer canShow;//成长值列表是否展示
    private Integer canAdjust;//是否展示成长值按钮
}
