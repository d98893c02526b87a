// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.vo.UnionidToExternalUseridVO.
package com.quatatec.wechatenterprise.service.entity.vo;

import lombok.Data;

@Data
public class UnionidToExternalUseridVO {

    private String externalUserId;
    private String pendingId;
}
