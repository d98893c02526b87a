// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc
// (the goods/SKU dimension); served in process by SysDimSkuServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.bo.DefSkuExtendDetailBO;
import com.quatatec.centerstageservice.models.bo.DefSkuExtendOptionBO;
import com.quatatec.centerstageservice.models.po.SysDimSkuPo;
import com.quatatec.centerstageservice.models.vo.GetOrderGoodsImgRequestVO;
import com.quatatec.centerstageservice.models.vo.GetSkuColorSizeAndImgRequestVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface SysDimSkuServiceRpc {

    ResponseData<List<SysDimSkuPo>> getSysDimSkuListByPrd(List<String> cata1PrdList, List<String> cata2PrdList, List<String> cata3PrdList,
                                                          List<String> seasonPrdList, String productCode, Long sysCompanyId, Long sysBrandId);

    ResponseData<List<GetSkuColorSizeAndImgRequestVO>> getSkuColorSizeAndImgForMemberOrder(List<GetSkuColorSizeAndImgRequestVO> list);

    ResponseData<List<GetOrderGoodsImgRequestVO>> getSkuImgForMemberOrder(List<GetOrderGoodsImgRequestVO> list);

    ResponseData<List<DefSkuExtendOptionBO>> getAllDefSkuExtendDetailList(DefSkuExtendDetailBO bo);

    ResponseData<SysDimSkuPo> getSysDimSkuBySkuCode(String skuCode);

    ResponseData<List<SysDimSkuPo>> getSkuBySkuCodeBrandCompanyId(List<String> skuCodes, Long sysBrandId, Long sysCompanyId);
}
