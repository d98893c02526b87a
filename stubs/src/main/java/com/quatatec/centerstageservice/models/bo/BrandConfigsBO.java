// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.bo.BrandConfigsBO.
package com.quatatec.centerstageservice.models.bo;

import lombok.Data;

@Data
public class BrandConfigsBO {

    private String domain;
    private String emailName;
    private String emailPassword;
    private String emailPort;
    private String emailProtocol;
    private Boolean enableNegativeIntegral;
    private String host;
}
