/*
 * Holds one row of the temporary order-number table t_mbr_order_urorderno_temp, a numeric id and
 * an order number, with equals, hashCode and toString defined over exactly those two fields.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Table;

@Table(name = "t_mbr_order_urorderno_temp")
public class OrderNoURTempModel implements Serializable {
    private static final long serialVersionUID = 2369079607668310303L;
    @ApiModelProperty(value = "ur订单编号临时表", name = "urordernoTempId", example = "主键")
    private Long urordernoTempId;
    @ApiModelProperty(value = "ur订单编号", name = "orderNo", example = "ur订单编号")
    private String orderNo;

    public Long getUrordernoTempId() {
        return urordernoTempId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setUrordernoTempId(final Long urordernoTempId) {
        this.urordernoTempId = urordernoTempId;
    }

    public void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderNoURTempModel)) {
            return false;
        }
        final OrderNoURTempModel other = (OrderNoURTempModel) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$urordernoTempId = this.getUrordernoTempId();
        final Object other$urordernoTempId = other.getUrordernoTempId();
        // Labeled block for the id check. Breaking out of it means the ids match (both null or
        // equal), and falling through to return false means they differ.
        tempIdMatches: {
            if (this$urordernoTempId == null) {
                if (other$urordernoTempId == null) {
                    break tempIdMatches;
                }
            } else if (this$urordernoTempId.equals(other$urordernoTempId)) {
                break tempIdMatches;
            }
            return false;
        }
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        // The order number is the last field compared, so its result is returned directly. Both
        // null or equal gives true, and anything else gives false.
        if (this$orderNo == null) {
            if (other$orderNo == null) {
                return true;
            }
        } else if (this$orderNo.equals(other$orderNo)) {
            return true;
        }
        return false;
    }

    /**
     * Not an override, because the class extends only Object. A subclass adding fields should
     * override it so that equality stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderNoURTempModel;
    }

    @Override
    public int hashCode() {
        // Example: id 7L with a null orderNo gives 1*59+7 = 66, then 66*59+43 = 3937. With both
        // fields null the result is 102*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $urordernoTempId = this.getUrordernoTempId();
        result = result * 59 + (($urordernoTempId == null) ? 43 : $urordernoTempId.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * 59 + (($orderNo == null) ? 43 : $orderNo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OrderNoURTempModel(urordernoTempId=" + this.getUrordernoTempId() + ", orderNo=" + this.getOrderNo() + ")";
    }
}
