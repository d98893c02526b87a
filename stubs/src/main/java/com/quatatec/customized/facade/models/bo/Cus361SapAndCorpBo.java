// Stand-in for the customized service's model com.quatatec.customized.facade.models.bo.Cus361SapAndCorpBo.
package com.quatatec.customized.facade.models.bo;

import lombok.Data;

@Data
public class Cus361SapAndCorpBo {

    private String channelName;
    private String corpName;
}
