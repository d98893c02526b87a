// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.bo.DefSkuExtendOptionBO.
package com.quatatec.centerstageservice.models.bo;

import lombok.Data;

@Data
public class DefSkuExtendOptionBO {

    private String value;
    private String valueName;
}
