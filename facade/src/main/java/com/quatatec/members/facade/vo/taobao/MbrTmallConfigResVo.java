/*
 * Extends the persisted Tmall config record with two response-only fields, the authorization URL
 * and the level mapping list, so callers get both in one object.
 */
package com.quatatec.members.facade.vo.taobao;

import com.quatatec.members.facade.models.po.MbrTmallConfigPO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(value = "天猫会员通店铺基础信息")
public class MbrTmallConfigResVo extends MbrTmallConfigPO {
    @ApiModelProperty("授权url")
    private String taobaoAuthUrl;
    /**
     * Uses the same element type as the update request's level list.
     */
    @ApiModelProperty("等级映射列表")
    private List<TaoBaoLevelRelationVo> taobaoLevelList;
}
