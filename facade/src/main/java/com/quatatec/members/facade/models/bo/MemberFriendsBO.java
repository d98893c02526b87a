/*
 * Carries one member's friend records for import, pairing company, brand and member identifiers
 * with a list of MemberFriendBO entries; Lombok generates the accessors, the builder and both
 * constructors.
 */
package com.quatatec.members.facade.models.bo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 亲友列表传参
 * </p>
 *
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MemberFriendsBO {

    //公司id
    private Long sysCompanyId;

    //配置集团品牌
    private String brandCode;

    //导入的会员唯一标识
    private String cardNo;
    private String phone;
    private String erpId;

    //亲友信息导入
    private List<MemberFriendBO> friendsData;
}
