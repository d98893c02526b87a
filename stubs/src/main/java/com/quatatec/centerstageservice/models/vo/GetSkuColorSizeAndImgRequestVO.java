// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.GetSkuColorSizeAndImgRequestVO.
package com.quatatec.centerstageservice.models.vo;

import lombok.Data;

@Data
public class GetSkuColorSizeAndImgRequestVO {

    private String colorPrd;
    private String imgUrl;
    private Integer orderFrom;
    private String sizePrd;
    private String skuNo;
    private Long sysBrandId;
}
