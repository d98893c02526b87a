// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.GetOrderGoodsImgRequestVO.
package com.quatatec.centerstageservice.models.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetOrderGoodsImgRequestVO {

    private String imgUrl;
    private Integer orderFrom;
    private String skuNo;
    private Long sysBrandId;
}
