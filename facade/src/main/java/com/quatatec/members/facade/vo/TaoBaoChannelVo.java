/*
 * Lombok data holder for a member's bind time, channel, bind status and nickname.
 */
package com.quatatec.members.facade.vo;

import java.util.Date;

import lombok.Data;

@Data
public class TaoBaoChannelVo {

  private Date bindCardTime;
  private String taobaoGeneralizeChannel;
  private Integer taobaoBindStatus;
  private String taobaoNick;

}
