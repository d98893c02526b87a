// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.common.IntegralListResponseVO.
package com.quatatec.connectorservice.entity.common;

import java.util.List;
import lombok.Data;

@Data
public class IntegralListResponseVO {

    private Integer dataCount;
    private List<IntegralDetailWrapperVO> dataList;
}
