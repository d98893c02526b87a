/*
 * Request body listing relation primary keys to delete, scoped by company and brand ids.
 */
package com.quatatec.members.facade.es.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class MbrTiktokGoodRelationDelReqVo {
    @ApiModelProperty("抖音商品关联主键ID列表")
    private List<Long> mbrTiktokGoodRelationIdList;
    private Long sysCompanyId;
    private Long brandId;
}
