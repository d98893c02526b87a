/*
 * Batch update request: company, brand and account fields apply to the whole batch, while each
 * list item pairs a member code with its constructability ids.
 */
package com.quatatec.members.facade.vo.tree3;

import lombok.Data;

import java.util.List;

@Data
public class BatchUpdateMbrConstructabilityReqVO {

    private Long sysCompanyId;

    private Long sysBrandId;

    private Long sysAccountId;

    private String accountName;

    private List<Item> list;

    @Data
    public static class Item{

        private String memberCode;
        /**
         * Several ids are carried in this one string rather than as a list.
         */
        private String constructabilityIds;

    }
}
