/*
 * Plain Lombok data holder tying a guide id to an external user's ids and member code, with no
 * validation rules.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class WxQyFriendsVo {
    private Long esMbrFriendsId;
    private Long sysCompanyId;
    private Long brandId;
    private String externalUserId;
    private Long guideId;
    private Integer externalType;
    private String unionId;
    private String memberCode;
}
