/*
 * Adds a business type string and a brand id to the level record model for API use; Lombok @Data
 * supplies the accessors.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.LevelRecordModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class LevelRecordVo extends LevelRecordModel {
    @ApiModelProperty(value = "业务类型",name = "changeWay")
    private String businessWay;

    @ApiModelProperty(value = "品牌id",name = "brandId")
    private Long brandId;
}
