// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.yw.requestvo.NotifyOpenCard2YouZanRequestVO.
package com.quatatec.thirddock.model.vo.yw.requestvo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NotifyOpenCard2YouZanRequestVO {

    private Short gender;
    private String birthday;
    private String mobile;
    private Long sysBrandId;
    private String name;
    private String address;
    private String unionId;
}
