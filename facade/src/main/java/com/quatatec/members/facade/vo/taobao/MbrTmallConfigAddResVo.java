/*
 * Response returned after adding a Tmall store: the inherited base request fields plus an
 * authorization URL.
 */
package com.quatatec.members.facade.vo.taobao;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "天猫会员通店铺添加返回信息")
public class MbrTmallConfigAddResVo extends MbrTmallConfigBaseReqVo {
    @ApiModelProperty("授权url")
    private String taobaoAuthUrl;
}
