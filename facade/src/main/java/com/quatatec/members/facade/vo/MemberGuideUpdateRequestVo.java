/*
 * Holds a member code with a brand id, a service guide and a service store, each given by both id
 * and code.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class MemberGuideUpdateRequestVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String memberCode;
    private Long brandId;
    private Long serviceGuideId;
    private String serviceGuideCode;
    private Long serviceStoreId;
    private String serviceStoreCode;
}
