/*
 * Serializable Lombok record pairing a card number and phone with CRM and BOS point values kept as
 * text, an integer change, a remark and created and modified timestamps.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TempMemberChangePointPo implements Serializable {
    private Long Id;
    private String cardNo;
    private String phone;
    private String crmPoint;
    private String bosPoint;
    private Integer changePoint;
    private String remark;
    private Date createdDate;
    private Date modifyDate;
    /**
     * Starts as false for each new instance, so an unset flag reads false rather than null, though
     * the setter can still assign null.
     */
    private Boolean isChangeCrm = false;
}
