// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.po.EsMbrFriendsPO.
package com.quatatec.wechatenterprise.service.entity.po;

import lombok.Data;

@Data
public class EsMbrFriendsPO {

    private Long guideId;
    private Long brandId;
    private Long esMbrFriendsId;
    private String externalUserId;
    private Integer friendStatus;
    private String memberCode;
    private Long newStaffId;
    private String newUserId;
    private Long sysCompanyId;
    private String unionId;
    private String userId;
    private Long wxqyFriendTransferRecordId;
}
