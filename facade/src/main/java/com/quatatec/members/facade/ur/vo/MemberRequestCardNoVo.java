/*
 * Request carrying company id, brand id and card number, each marked required for Bean Validation.
 */
package com.quatatec.members.facade.ur.vo;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @desc: 入参包含sysCompanyId和cardNo
 */
@Data
public class MemberRequestCardNoVo implements Serializable {
    @NotNull
    private Long sysCompanyId;

    @NotNull
    private Long brandId;

    @NotNull
    private String cardNo;

    /**
     * Not annotated, so it may be null.
     */
    private Boolean wxMembers;
}
