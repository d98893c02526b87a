/*
 * Carries a label name with brand and company ids and the creating user's id and name.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class AddCustomizeLabelRequestVO {

    private Long brandId;

    private String labelName;

    private Long createUserId;

    private Long sysCompanyId;

    private String createUserName;
}
