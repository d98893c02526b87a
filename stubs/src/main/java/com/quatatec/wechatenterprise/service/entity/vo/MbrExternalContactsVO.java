// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.MbrExternalContactsVO.
package com.quatatec.wechatenterprise.service.entity.vo;

import lombok.Data;

@Data
public class MbrExternalContactsVO {

    private String applicationExternalId;
    private Long sysCompanyId;
    private Long sysBrandId;
    private String unionId;
    private String externalUserId;
}
