/*
 * Input for editing a Tmall store configuration: the inherited base fields plus the store name,
 * the default card-opening store and the level mappings.
 */
package com.quatatec.members.facade.vo.taobao;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(value = "天猫会员通店铺修改入参")
public class MbrTmallConfigUpdateReqVo extends MbrTmallConfigBaseReqVo {
    @ApiModelProperty("天猫店铺名称")
    private String taobaoStoreName;
    /**
     * The default card-opening store's id and name travel as separate fields, and nothing in this
     * class keeps them consistent.
     */
    @ApiModelProperty("默认开卡门店id")
    private Long taobaoOpenCardStoreId;
    @ApiModelProperty("默认开卡门店名称")
    private String taobaoOpenCardStoreName;
    @ApiModelProperty("等级映射列表")
    private List<TaoBaoLevelRelationVo> taobaoLevelList;
}
