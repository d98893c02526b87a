/*
 * Carries the fields for a points change under another brand; Lombok generates accessors,
 * constructors and a builder, and the constraint annotations take effect only when a Bean
 * Validation validator checks the object.
 */
package com.quatatec.members.facade.service.card.request;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class IntegralChangeOtherBrandVO {

    @NotNull
    /**
     * 跨品牌id
     */
    private Long sysBrandId;

    @NotEmpty
    /**
     * 后台会员编号
     */
    private String erpId;

    @NotEmpty
    /**
     * 积分变动单据号
     */
    private String changeBills;

    @NotEmpty
    /**
     * 变动端口
     */
    private String source;

    @NotNull
    /**
     * 积分变动数( 增、扣 ）
     */
    private Integer changeIntegral;

    @NotEmpty
    /**
     * 流水ID
     */
    private String offlineIntegralId;

    /**
     * 门店信息
     */
    private String storeCode;

    /**
     * 变动备注
     */
    private String changeRemark;

    /**
     * 业务类型
     */
    private String businessType;
}
