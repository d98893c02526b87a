/*
 * Carries one member's extended property values, keyed by company, brand and member code. Under
 * Bean Validation the three keys must be non-null, but the list may be null.
 */
package com.quatatec.members.facade.vo;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * <p>
 * 参数vo
 * </p>
 *
 */
@Data
public class ExtendPropertyFormVO implements Serializable {

    @NotNull
    private Long sysCompanyId;
    @NotNull
    private Long brandId;
    @NotNull
    private String memberCode;
    private List<ExtendPropertySingleVO> extendPropertySingleVOList;

}
