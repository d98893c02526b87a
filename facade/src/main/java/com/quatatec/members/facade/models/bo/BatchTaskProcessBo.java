package com.quatatec.members.facade.models.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 批量操作任务进度
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BatchTaskProcessBo {
    /**
     * 系统主体id
     */
    private Long sysCompanyId;
    /**
     * 品牌id
     */
    private Long sysBrandId;
    /**
     * 批次号
     */
    private String batchId;
    /**
     * 总数
     */
    private Long totalNum;
    /**
     * 成功数
     */
    private AtomicLong successNum;
    /**
     * 失败数
     */
    private AtomicLong failNum;
    /**
     * 是否完成
     */
    private Boolean overFlag;

    /**
     * 已处理的数量
     */
    private AtomicLong handleNum;

}
