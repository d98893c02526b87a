// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.InforMationVo.
package com.quatatec.wechatenterprise.service.entity.vo;

import lombok.Data;

@Data
public class InforMationVo {

    private String appId;
    private String corpId;
    private String memberCode;
    private String openId;
    private String sendUser;
    private Long sysBrandId;
    private String touser;
    private String useeName;
}
