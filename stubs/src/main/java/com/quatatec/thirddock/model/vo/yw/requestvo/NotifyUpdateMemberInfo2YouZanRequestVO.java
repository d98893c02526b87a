// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.yw.requestvo.NotifyUpdateMemberInfo2YouZanRequestVO.
package com.quatatec.thirddock.model.vo.yw.requestvo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NotifyUpdateMemberInfo2YouZanRequestVO {

    private Short gender;
    private String birthday;
    private String mobile;
    private Long sysBrandId;
    private String name;
    private String address;
}
