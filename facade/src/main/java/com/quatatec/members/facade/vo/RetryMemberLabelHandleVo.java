/*
 * Lombok @Data generates the accessors, equals and hashCode for this holder, which carries one
 * label's id and name alongside batch counts.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.utils.tokens.SysAccountPO;
import lombok.Data;

@Data
public class RetryMemberLabelHandleVo {
        private Long sysCompanyId;
        private Long sysBrandId;
        private String batchId;


        private Long taskCount;
        private Long successCount;

        private Integer type;

        /**
         * A single label is kept here, as a Long id, unlike the lists in RetryMemberLabelVo.
         */
        private Long labelId;
        private String labelName;


        private SysAccountPO sysAccountPo;
}
