/*
 * Pairs an actor with the number of add-to-cart actions they made.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 会员加购次数查询请求参数
 */
@ApiModel("会员加购次数查询对象")
@Getter
@Setter
public class MallShareCommodityAddCartCountVO {

    /**
     * What this holds depends on manType: a staff code, a member code or an openid, per the
     * property description.
     */
    @ApiModelProperty(name = "accountNumber", value = "行为人：导购编号（类型为员工）、会员member_code（非员工&已登录会员）、openid(未登录会员)",example = "")
    private String accountNumber;

    /**
     * Codes given in the example text: 1 staff, 2 member, 3 non-member.
     */
    @ApiModelProperty(name = "manType", value = "行为人类型", example = "行为人类型,1:员工,2:会员,3:非会员")
    private Integer manType;

    @ApiModelProperty(name = "addCartCount",value = "加购次数",example = "")
    private Long addCartCount;

}
