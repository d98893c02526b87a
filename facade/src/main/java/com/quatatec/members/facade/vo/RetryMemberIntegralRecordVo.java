/*
 * Holds the data for retrying one batch of member integral records: company, brand, batch id, task
 * and success counts, change type, amount and detail, and the acting account.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.utils.tokens.SysAccountPO;
import lombok.Data;

@Data
public class RetryMemberIntegralRecordVo {

    private Long sysCompanyId;
    private Long sysBrandId;
    private String batchId;
    private Long taskCount;
    private Long successCount;
    private Integer changeType;
    private Integer changeIntegral;
    private String changeDetail;
    private SysAccountPO sysAccountPo;

}
