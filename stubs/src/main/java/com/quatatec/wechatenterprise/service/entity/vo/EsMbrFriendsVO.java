// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO.
package com.quatatec.wechatenterprise.service.entity.vo;

import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class EsMbrFriendsVO {

    private Long brandId;
    private Date createDate;
    private Long createUserId;
    private String createUserName;
    private Integer exclusiveFriend;
    private String externalUserId;
    private Integer focus;
    private Integer friendStatus;
    private List<Integer> friendStatusList;
    private String friendsComment;
    private Long guideId;
    private String headPortraits;
    private Long levelId;
    private String memberCode;
    private String memberName;
    private Date modifiedDate;
    private Long modifiedUserId;
    private String modifiedUserName;
    private Long newStaffId;
    private String newUserId;
    private String phone;
    private Long precedeGuideId;
    private Long serviceGuideId;
    private Long serviceStoreId;
    private Long storeId;
    private Long sysCompanyId;
    private String unionId;
    private Integer valid;
    private Long esMbrFriendsId;
    private String userId;
}
