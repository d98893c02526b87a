// Stand-in for the maker's wechatfacade service: a brand's WeChat public account or mini program.
package com.quatatec.wechatfacade.models.po;

import lombok.Data;

@Data
public class WxPublicPO {

    private String appid;
    private String nickName;
    private Long sysBrandId;
    private Long sysCompanyId;
    private Long wxPublicId;
}
