/*
 * Groups one employee's external contacts under company, brand, guide and store ids.
 */
package com.quatatec.members.facade.vo.qywx;

import java.util.List;

import lombok.Data;

@Data
public class FriendsInfoVo {

    private Long sysCompanyId;

    private Long brandId;

    private Long guideId;

    //员工企微id
    private String userId;

    private Long storeId;

    //客户信息
    private List<ExternalContactsVo> externalContacts;

}
