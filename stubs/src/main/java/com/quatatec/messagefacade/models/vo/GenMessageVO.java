// Stand-in for the maker's messagefacade service: GenMessageVO.
package com.quatatec.messagefacade.models.vo;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

@Data
public class GenMessageVO {

    private String areaCode;
    private String memberNames;
    private JSONObject messagejo;
    private String phones;
    private Long serviceStoreId;
    private Long sysBrandId;
    private Long sysCompanyId;
    private String memberCode;
    private String memberOnlineServiceStoreCodes;
    private String templateType;
}
