/*
 * Request for member details by card number.
 */
package com.quatatec.members.facade.ur.vo;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class UrMemberCardInfoReqVo implements Serializable {

    private static final long serialVersionUID = -6462655259898600283L;

    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long brandId;

    @NotBlank
    private String cardNo;

    /**
     * 查询积分品牌
     */
    private List<Long> queryBrandIds;


}
