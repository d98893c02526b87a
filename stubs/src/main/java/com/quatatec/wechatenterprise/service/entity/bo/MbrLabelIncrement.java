// Stand-in for the wechatenterprise service's model com.quatatec.wechatenterprise.service.entity.bo.MbrLabelIncrement.
package com.quatatec.wechatenterprise.service.entity.bo;

import java.util.List;
import lombok.Data;

@Data
public class MbrLabelIncrement {

    private String externalUserId;
    private List<Long> mbrLabalDefIdListAdd;
    private List<Long> mbrLabalDefIdListDelete;
    private String memberCode;
    private Long sysBrandId;
    private Long sysCompanyId;
}
