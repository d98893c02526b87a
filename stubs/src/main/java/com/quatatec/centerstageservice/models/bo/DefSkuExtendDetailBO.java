// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.bo.DefSkuExtendDetailBO.
package com.quatatec.centerstageservice.models.bo;

import lombok.Data;

@Data
public class DefSkuExtendDetailBO {

    private Boolean selectEd;
    private Long defSkuExtendId;
    private String selectKey;
}
