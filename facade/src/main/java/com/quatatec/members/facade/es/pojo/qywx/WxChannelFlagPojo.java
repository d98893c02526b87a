/*
 * Lombok-generated data holder that links a member's openId, unionId, memberCode and focus flag to
 * brand and company ids.
 */
package com.quatatec.members.facade.es.pojo.qywx;

import lombok.Data;

@Data
public class WxChannelFlagPojo {

    private Integer focus;

    private String unionId;

    private Long brandId;

    private String memberCode;

    private String openId;

    private Long sysCompanyId;
}
