/*
 * Service store and guide ids with their codes; Lombok generates accessors.
 */
package com.quatatec.members.service.services.card;

import lombok.Data;

@Data
class StoreAndGuideBo {
    private Long serviceStoreId;
    private String serviceStoreCode;
    private Long serviceGuideId;
    private String serviceGuideCode;
}
