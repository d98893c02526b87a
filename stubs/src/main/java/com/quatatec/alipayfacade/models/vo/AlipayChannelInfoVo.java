// Stand-in for the maker's alipayfacade service: AlipayChannelInfoVo.
package com.quatatec.alipayfacade.models.vo;

import java.util.Date;
import lombok.Data;

@Data
public class AlipayChannelInfoVo {

    private Long alipayChannelMembersId;
    private Date createDate;
    private String nickname;
    private String alipayPublicType;
    private String appid;
    private String memberCode;
    private String phone;
    private Long sysBrandId;
    private Long sysCompanyId;
    private String userId;
}
