/*
 * Holds the shared input for a member card status change: company, brand, member code, action
 * type, remark and operating user. The two non-empty checks run only when validation is requested
 * with the MemberCardStatusModifyActionEnum group, not the default group.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.enums.MemberCardStatusModifyActionEnum;

import java.io.Serializable;

import javax.validation.constraints.NotEmpty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class MemberCardStatusModifyBaseVo implements Serializable {
    private static final long serialVersionUID = -8141370551703200857L;

    private Long sysCompanyId;

    private Long sysBrandId;

    /**
     * 会员membercode
     */
    @NotEmpty(message = "会员membercode不能为空",groups= MemberCardStatusModifyActionEnum.class)
    private String memberCode;
    /**
     *  操作类型
     */
    private Integer actionType;
    /**
     * 操作说明
     */
    @NotEmpty(message = "操作说明不能为空",groups= MemberCardStatusModifyActionEnum.class)
    private String actionRemark;

    private Long operateUserId;

    private String operateUserName;
}
