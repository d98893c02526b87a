/*
 * Lombok @Data holder with the same company, brand, batch, count and account fields as the label
 * objects, but no label fields.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.utils.tokens.SysAccountPO;
import lombok.Data;

@Data
public class RetryMemberValidVo {
    //默认条件
    private Long sysCompanyId;
    private Long sysBrandId;
    private String batchId;

    private Long taskCount;
    private Long successCount;
    //用户信息
    private SysAccountPO sysAccountPo;
}
