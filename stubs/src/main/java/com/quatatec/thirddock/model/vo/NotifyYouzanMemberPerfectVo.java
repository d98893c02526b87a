// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.NotifyYouzanMemberPerfectVo.
package com.quatatec.thirddock.model.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NotifyYouzanMemberPerfectVo {

    private Long sysBrandId;
    private String phone;
    private Integer gender;
    private String name;
    private String birthday;
}
