// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.SelectCacheKeyVo.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class SelectCacheKeyVo {

    private String selectStoreKey;
}
