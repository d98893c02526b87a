/*
 * Input for changing a Tmall store's authorization state; it can be built with the Lombok builder
 * or the all-args constructor, or created empty through the no-args constructor.
 */
package com.quatatec.members.facade.vo.taobao;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "天猫会员通店铺修改授权状态入参")
public class MbrTmallConfigUpdateAuthStateReqVo{
    /**
     * sysCompanyId and brandId have no Swagger description.
     */
    private Long sysCompanyId;
    private Long brandId;
    @ApiModelProperty("天猫店铺名称")
    private String taobaoStoreName;
    @ApiModelProperty("天猫店铺id")
    private String taobaoSellerId;
    @ApiModelProperty("授权状态")
    private Boolean authStatus;
    @ApiModelProperty("授权失败原因")
    private String authFailMsg;
}
