// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.yw.NotifyLevel2NanCentRequestVO.
package com.quatatec.thirddock.model.vo.yw;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NotifyLevel2NanCentRequestVO {

    private Long sysBrandId;
    private String levelName;
    private String mobile;
    private String name;
    private String storeId;
    private String memberCode;
}
