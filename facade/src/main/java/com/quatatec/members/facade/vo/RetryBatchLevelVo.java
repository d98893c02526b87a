/*
 * Holds the data for retrying one batch against a level: company, brand, batch id, level id, task
 * and success counts, and the acting account.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.utils.tokens.SysAccountPO;
import lombok.Data;

@Data
public class RetryBatchLevelVo {

    private Long sysCompanyId;
    private Long sysBrandId;
    private String batchId;
    /**
     * Lombok generates getLevelId and setLevelId for this field.
     */
    private Long LevelId;
    private Long taskCount;
    private Long successCount;
    private SysAccountPO sysAccountPo;

}
