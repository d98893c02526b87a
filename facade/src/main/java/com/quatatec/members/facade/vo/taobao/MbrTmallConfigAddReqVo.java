/*
 * Carries the Tmall store name that a caller submits when adding a member-channel store.
 */
package com.quatatec.members.facade.vo.taobao;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "天猫会员通店铺新增入参")
public class MbrTmallConfigAddReqVo{
    @ApiModelProperty("天猫店铺名称")
    private String taobaoStoreName;
}
