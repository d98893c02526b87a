/*
 * Carries a brand id, label definition id, user id and user name.
 */
package com.quatatec.members.facade.vo.qywx;

import lombok.Data;

@Data
public class DeleteCustomizeLabelRequestVO {

    private Long brandId;

    private Long mbrLabelDefId;

    private Long createUserId;

    private String userName;
}
