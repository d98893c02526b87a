/*
 * Serializable request holding a company id, a brand code and the old and new member phone
 * numbers, with Lombok generating accessors and equality.
 */
package com.quatatec.members.facade.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class MemberMergeCardRequestDto implements Serializable {

    private Long sysCompanyId;
    private String brandCode;
    /**
     * 旧会员手机号
     */
    private String oldPhone;
    /**
     * 新会员手机号
     */
    private String newPhone;
}
