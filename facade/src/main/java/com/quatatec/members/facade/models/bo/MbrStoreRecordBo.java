/*
 * Carries a member's new store and guide assignment, the previous store and guide ids, and the
 * scene code and name. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

@Data
public class MbrStoreRecordBo {

    private Long sysCompanyId;

    private Long sysBrandId;

    private String memberCode;

    /**
     * 之前的门店id
     */
    private Long changedStoreId;

    /**
     * 之前的导购id
     */
    private Long changedGuideId;

    private Long storeId;

    private String storeCode;

    private Long guideId;

    private String guideCode;

    private String sceneCode;

    private String sceneName;


}
