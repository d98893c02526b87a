/*
 * Holds a member sync payload of company, brand, nick, phone, level, points and timestamp;
 * @NotNull fields fail bean validation when null.
 */
package com.quatatec.members.facade.vo.taobao;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class TaoBaoMemberSyncInfoVO {

    @NotNull
    private  Long sysCompanyId;

    @NotNull
    private Long brandId;

    /**
     * Nick and phone have no constraint, so either may be null.
     */
    private String taobaoNick;

    private String phone;

    @NotNull
    private String levelCode;
    @NotNull
    private Integer countIntegral;
    @NotNull
    private Long timestamp;
}
