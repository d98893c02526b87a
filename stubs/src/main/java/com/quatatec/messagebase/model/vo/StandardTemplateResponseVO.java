// Stand-in for the maker's messagebase service: StandardTemplateResponseVO.
package com.quatatec.messagebase.model.vo;

import lombok.Data;

@Data
public class StandardTemplateResponseVO {

    private String content;
    private String templateCodeCn;
    private String templateCodeIntl;
}
