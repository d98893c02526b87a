/*
 * Holds the data for retrying one batch that sets a service store and service guide, with company,
 * brand, batch id, task and success counts, and the acting account.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.utils.tokens.SysAccountPO;
import lombok.Data;

@Data
public class RetryBatchStoreAndGuideVo {

    private Long sysCompanyId;
    private Long sysBrandId;
    private String batchId;
    private Long serviceStoreId;
    private Long serviceGuideId;
    private Long taskCount;
    private Long successCount;
    private SysAccountPO sysAccountPo;

}
