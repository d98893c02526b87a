/*
 * Carries one company WeChat label, scoped by company and brand, with its code, value and parent
 * label models; Lombok @Data generates its accessors.
 */
package com.quatatec.members.facade.models;

import com.quatatec.members.facade.models.qywx.CompanyWxLabelParentModel;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MbrCompanyWxLabelModel extends BaseModel implements Serializable {
    private Long mbrCompanyWxLabelId;

    private Long sysCompanyId;

    private Long brandId;

    private String labelCode;

    private String labelValue;

    private List<CompanyWxLabelParentModel> wxLabelParentModels;

}
