/*
 * Holds one Taobao bind-history entry: its creation time and a numeric operation type, with Lombok
 * accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.util.Date;

@Data
public class TaoBaoBindHistoryVo {

    /**
     * 创卡时间
     */
    private Date opsTime;

    /**
     * 1-获客且绑定会员卡 2-获客但没有绑定会员身份
     */
    private Integer opsType;
}
