// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.NotifyYouzanLevelVo.
package com.quatatec.thirddock.model.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NotifyYouzanLevelVo {

    private String phone;
    private String levelName;
    private Long sysBrandId;
}
