// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsListRequestVO.
package com.quatatec.wechatenterprise.service.entity.vo;

import java.util.List;
import lombok.Data;

@Data
public class EsMbrFriendsListRequestVO {

    private Long brandId;
    private String externalUserId;
    private Integer friendStatus;
    private Long guideId;
    private String memberCode;
    private List<String> memberCodeList;
    private Long precedeGuideId;
    private Long sysCompanyId;
    private String unionId;
}
