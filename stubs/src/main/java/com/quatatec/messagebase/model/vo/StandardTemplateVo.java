// Stand-in for the maker's messagebase service: StandardTemplateVo.
package com.quatatec.messagebase.model.vo;

import lombok.Data;

@Data
public class StandardTemplateVo {

    private String templateType;
    private Long sysCompanyId;
    private Long sysBrandId;
}
