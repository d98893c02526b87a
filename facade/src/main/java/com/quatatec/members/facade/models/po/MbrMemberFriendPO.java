/*
 * Carries one friend row tied to a memberCode, with the friend's phone, name, birthday, gender and
 * relation, as a Lombok bean.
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
public class MbrMemberFriendPO implements Serializable {
    private Long mbrMemberFriendId;

    private String friendPhone;

    private String memberCode;

    private Long sysBrandId;

    private Long sysCompanyId;

    private Date createDate;

    /**
     * The matching Example filters it with inclusive >= and <= bounds.
     */
    private Date friendBirthday;

    private Integer friendGender;

    private String friendName;

    private Integer friendRelation;

    private Date modifyDate;

    private String remark;

    private Boolean valid;

    private static final long serialVersionUID = 1L;
}
