// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.AddConsumeRequestVO.
package com.quatatec.connectorservice.entity.icrm;

import java.util.List;
import lombok.Data;

@Data
public class AddConsumeRequestVO {

    private ConsumeVO consume;
    private List<ConsumeDetail> consume_detail;
    private List<ConsumePayVO> consume_paylist;
    private Long brandId;
    private String brand_code;
}
