/*
 * Describes one row of the shared-order list: the order's company, brand, member details, number,
 * status, creation time and totals, with its line items nested as a list. It has only Lombok
 * getters and setters and the implicit no-argument constructor, so a serializer fills or reads it
 * field by field.
 */
package com.quatatec.members.facade.vo.qywx;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;
import java.util.List;

@Getter
@Setter
@ApiModel(value = "商品秀导购分享分页订单列表查询结果对象")
public class MallShareOrderListResponseVO {

    @ApiModelProperty(name = "mbrMallShareOrderId", value = "PK", example = "")
    private Long mbrMallShareOrderId;

    @ApiModelProperty(name = "sysCompanyId", value = "企业ID", example = "1L")
    private Long sysCompanyId;

    @ApiModelProperty(name = "sysBrandId", value = "品牌ID", example = "1L")
    private Long sysBrandId;

    @ApiModelProperty(name = "memberCode", value = "会员Code", example = "")
    private String memberCode;

    @ApiModelProperty(name = "userName", value = "会员名称", example = "")
    private String userName;

    @ApiModelProperty(name = "memberHeadImgUrl", value = "会员头像地址", example = "")
    private String memberHeadImgUrl;

    @ApiModelProperty(name = "orderNo", value = "订单号", example = "")
    private String orderNo;

    /**
     * 订单状态
     * 0-待付款,1-待发货,2-待收货,3-已收货,4-已完成,5-已关闭,7-待审核
     */
    @ApiModelProperty(name = "orderStatus", value = "0-待付款,1-待发货,2-待收货,3-已收货,4-已完成,5-已关闭,7-待审核", example = "")
    private Integer orderStatus;

    @ApiModelProperty(name = "offlineCreateTime", value = "下单时间", example = "")
    private Date offlineCreateTime;

    /**
     * Per its label this one field holds either the amount actually paid or the amount actually
     * refunded, depending on whether the row is an order or a return; as a Double it is binary
     * floating point.
     */
    @ApiModelProperty(name = "totalRealMoney", value = "商品实付/实退总金额", example = "")
    private Double totalRealMoney;

    /**
     * Like totalRealMoney, counts either bought or returned items.
     */
    @ApiModelProperty(name = "totalNum", value = "购买/实退总数量", example = "")
    private Integer totalNum;

    @ApiModelProperty(name = "orderCommodityVOList", value = "订单商品列表", example = "")
    private List<MallShareOrderCommodityVO> orderCommodityVOList;
}
