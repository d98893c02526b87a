/*
 * Request carrying a brand ID, channel code and external ID; validation rejects a null brandId or
 * blank strings.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok adds accessors, a builder and both constructors; the no-arg constructor lets frameworks
 * create it before setting fields.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CommonCheckChannelRegReq {

    //品牌
    @NotNull
    private Long brandId;
    //会员渠道一般为 外部渠道编码
    @NotBlank
    private String channelCode;
    //外部卡号(渠道)(抖音ID)
    @NotBlank
    private String externalId;


}
