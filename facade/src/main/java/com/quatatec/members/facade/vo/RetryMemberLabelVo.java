/*
 * Lombok @Data holder sharing the batch and count fields, but carrying many labels as two lists.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.utils.tokens.SysAccountPO;
import lombok.Data;

import java.util.List;

@Data
public class RetryMemberLabelVo {
    //默认条件
    private Long sysCompanyId;
    private Long sysBrandId;
    private String batchId;

    private Long taskCount;
    private Long successCount;
    //标签列表，id名称
    private List<String> labelIds;
    private List<String> labelNames;
    //用户信息
    private SysAccountPO sysAccountPo;

}
