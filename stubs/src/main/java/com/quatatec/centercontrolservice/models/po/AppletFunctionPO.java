// Stand-in for the maker's centercontrolservice service: AppletFunctionPO.
package com.quatatec.centercontrolservice.models.po;

import lombok.Data;

@Data
public class AppletFunctionPO {

    private String functionUrl;
    private String modular;
}
