/*
 * Holds an electronic card's bind time, promotion channel and bind status, with Lombok-generated
 * accessors.
 */
package com.quatatec.members.facade.vo;

import java.util.Date;

import lombok.Data;

@Data
public class ElectCardChannelVo {

    private Date bindCardTime;
    private String electcardGeneralizeChannel;
    private Integer electcardBindStatus;
}
