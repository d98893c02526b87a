// Stand-in for the maker's messagebase service: StandardMessageVo.
package com.quatatec.messagebase.model.vo;

import java.util.Map;
import lombok.Data;

@Data
public class StandardMessageVo {

    private String memberOnlineServiceStoreCode;
    private String msgContent;
    private Integer msgTaskType;
    private Map<String,String> paramMap;
    private String scene;
    private Long sysCompanyId;
    private Long sysBrandId;
    private String memberName;
    private String phone;
    private Long msgSysStoreId;
    private String areaCode;
    private String templateCodeCn;
    private String templateCodeIntl;
}
