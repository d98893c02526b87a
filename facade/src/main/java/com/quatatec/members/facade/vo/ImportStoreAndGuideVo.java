/*
 * Holds one import row linking a member phone to a store code and a guide code.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class ImportStoreAndGuideVo {

    private String phone;

    private String storeCode;

    private String guideCode;
}
