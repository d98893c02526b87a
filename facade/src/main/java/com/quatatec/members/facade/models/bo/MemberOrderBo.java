/*
 * Adds member order fields to the inherited order model as a data holder.
 */
package com.quatatec.members.facade.models.bo;

import com.quatatec.members.facade.models.OrderModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * Generated equals and hashCode ignore inherited fields, so objects differing only in them compare
 * equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class MemberOrderBo extends OrderModel {
    private Date firstOrderTime;
    private Boolean firstOrder;
    private Long memberServiceStoreId;
    private Long memberServiceGuideId;
    private String offlineCardno;
    private String visitContent;
    private String visitScript;



}
