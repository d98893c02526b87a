/*
 * Paged order query filter that combines order, card, phone, product and organization criteria
 * with payment and card-opening time ranges; equals and hashCode include PageVo's paging fields.
 */
package com.quatatec.members.facade.es.vo;

import com.quatatec.members.facade.vo.PageVo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

@EqualsAndHashCode(callSuper = true)
@Data
public class MbrTiktokOrderReqVo extends PageVo {

    @ApiModelProperty(value = "订单号")
    private String orderId;

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;

    private String phone;

    private Long sysCompanyId;

    private Integer brandId;

    /**
     * Order-level status code; the accepted values are listed in the notes, for example 150 for
     * partial payment.
     */
    @ApiModelProperty(value = "订单状态",
            notes = "OrderStatus_Init 初始化 OrderStatus = 0," +
                    " OrderStatus_WaitPay 待支付 OrderStatus = 100," +
                    " OrderStatus_Cancel 订单关闭 OrderStatus = 101," +
                    " OrderStatus_PaySuccess 支付成功 OrderStatus = 200," +
                    " OrderStatus_Available 待使用 OrderStatus = 201," +
                    " OrderStatus_Finish 交易成功 OrderStatus = 1," +
                    " OrderStatus_PartPay 部分支付  OrderStatus = 150")
    private Integer orderStatus;

    @ApiModelProperty(value = "支付时间开始")
    private Date payTimeStart;

    @ApiModelProperty(value = "支付时间结束")
    private Date payTimeEnd;

    @ApiModelProperty(value = "商品名称")
    private String productName;

    @ApiModelProperty(value = "运营组织")
    private String onlineOrgCode;

    /**
     * Integer flag as annotated: 1 means an organization exists and 0 means none, a separate
     * filter from the code value above.
     */
    @ApiModelProperty(value = "运营组织标识（1-存在  0-不存在）")
    private Integer onlineOrgCodeFlag;

    /**
     * Card-opening-time window, bounded by this start and the end below.
     */
    @ApiModelProperty(value = "开卡时间开始")
    private Date openCardTimeStart;

    @ApiModelProperty(value = "开卡时间结束")
    private Date openCardTimeEnd;
}
