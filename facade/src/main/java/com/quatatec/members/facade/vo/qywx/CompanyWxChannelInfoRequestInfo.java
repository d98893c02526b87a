/*
 * Lombok request bean naming a company, brand and app plus the member openIds to look up.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CompanyWxChannelInfoRequestInfo {

    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long brandId;
    @NotNull
    private String appId;
    @NotNull
    private List<String> openIds;//会员openId

}
