// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.po.WxqyQujingAreaPO.
package com.quatatec.wechatenterprise.service.entity.po;

import lombok.Data;

@Data
public class WxqyQujingAreaPO {

    private Long sysCompanyId;
    private String areaName;
}
