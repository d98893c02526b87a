// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.yw.requestvo.NotifyOpenCard2NanCentRequestVO.
package com.quatatec.thirddock.model.vo.yw.requestvo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NotifyOpenCard2NanCentRequestVO {

    private String openId;
    private Integer source;
    private String storeId;
    private String wxAccountId;
    private String wxOpenId;
    private String wxUnionId;
    private Integer gender;
    private Integer wxType;
    private String unionId;
    private Long sysBrandId;
    private String name;
    private String mobile;
    private String birthday;
    private String province;
    private String city;
    private String district;
    private String address;
    private String openCardGuideId;
    private String openCardStoreId;
    private String serviceGuideId;
    private String serviceStoreId;
}
