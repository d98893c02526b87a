// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.mogic.DemogicMemberInfoQueryResponseVo.
package com.quatatec.thirddock.model.vo.mogic;

import lombok.Data;

@Data
public class DemogicMemberInfoQueryResponseVo {

    private String birthday;
    private String cardNo;
    private String homeArea;
    private String homeCity;
    private String homeProvince;
    private String memberId;
    private String mobile;
    private String name;
    private Integer sex;
    private Integer sumintegral;
}
