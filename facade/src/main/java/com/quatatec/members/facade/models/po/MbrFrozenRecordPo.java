/*
 * A serializable frozen-record row tying a member code, card number, name and phone to a status,
 * channel, remark and creator, with Lombok-generated accessors, builder and constructors.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrFrozenRecordPo implements Serializable {
    private Long mbrFrozenRecordId;

    private String cardNo;

    private Date createDate;

    private String createUserName;

    private String memberCode;

    private String name;

    private Integer operateChannels;

    private String phone;

    private String remark;

    private Integer status;

    /**
     * Integer here, while the company id is Long, so builder and setter calls need an Integer
     * value.
     */
    private Integer sysBrandId;

    private Long sysCompanyId;

    private Long createUserId;

    private Boolean valid;

    private static final long serialVersionUID = 1L;
}
