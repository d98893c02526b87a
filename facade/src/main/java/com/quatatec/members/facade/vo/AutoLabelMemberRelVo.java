/*
 * Serializable holder pairing a member code with a company id and brand id, with Lombok-generated
 * accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName AutoLabelMemberRelVo
 * @Description 自动标签用户关系表vo
 **/
@Data
public class AutoLabelMemberRelVo implements Serializable {
    private Long sysCompanyId;

    private Long sysBrandId;

    private String memberCode;
}
