// Stand-in for the thirddock service's model com.quatatec.thirddock.model.vo.mogic.Demogic361ConfigQueryRequestVo.
package com.quatatec.thirddock.model.vo.mogic;

import lombok.Data;

@Data
public class Demogic361ConfigQueryRequestVo {

    private String storeCode;
}
