// In-process stand-in for the centerstageservice SysDimSkuServiceRpc: answers from the SKUs kept in Redis
// (RedisKept): standin:sku:{skuId} (SysDimSkuPo), and the goods extend options standin:skuExtendOptions:{defSkuExtendId}
// (a JSON array of DefSkuExtendOptionBO).
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.bo.DefSkuExtendDetailBO;
import com.quatatec.centerstageservice.models.bo.DefSkuExtendOptionBO;
import com.quatatec.centerstageservice.models.po.SysDimSkuPo;
import com.quatatec.centerstageservice.models.vo.GetOrderGoodsImgRequestVO;
import com.quatatec.centerstageservice.models.vo.GetSkuColorSizeAndImgRequestVO;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class SysDimSkuServiceRpcStandIn implements SysDimSkuServiceRpc {

    private final RedisKept kept;

    public SysDimSkuServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    private List<SysDimSkuPo> skus() {
        return kept.all("standin:sku:*", SysDimSkuPo.class);
    }

    private SysDimSkuPo sku(String skuId) {
        return skuId == null ? null : kept.get("standin:sku:" + skuId, SysDimSkuPo.class);
    }

    private static boolean in(List<String> values, String value) {
        return values == null || values.contains(value);
    }

    @Override
    public ResponseData<List<SysDimSkuPo>> getSysDimSkuListByPrd(List<String> cata1PrdList, List<String> cata2PrdList, List<String> cata3PrdList,
                                                                 List<String> seasonPrdList, String productCode, Long sysCompanyId, Long sysBrandId) {
        return new ResponseData<>(skus().stream().filter(s -> Objects.equals(sysCompanyId, s.getSysCompanyId())
                && (sysBrandId == null || sysBrandId.equals(s.getSysBrandId())) && (productCode == null || productCode.equals(s.getProductCode()))
                && in(cata1PrdList, s.getCata1Prd()) && in(cata2PrdList, s.getCata2Prd()) && in(cata3PrdList, s.getCata3Prd())
                && in(seasonPrdList, s.getSeasonPrd())).collect(Collectors.toList()));
    }

    @Override
    public ResponseData<List<GetSkuColorSizeAndImgRequestVO>> getSkuColorSizeAndImgForMemberOrder(List<GetSkuColorSizeAndImgRequestVO> list) {
        List<GetSkuColorSizeAndImgRequestVO> found = new ArrayList<>();
        for (GetSkuColorSizeAndImgRequestVO vo : list) {
            SysDimSkuPo sku = sku(vo.getSkuNo());
            if (sku != null) {
                vo.setImgUrl(sku.getImgUrl());
                vo.setColorPrd(sku.getColorPrd());
                vo.setSizePrd(sku.getSizePrd());
                found.add(vo);
            }
        }
        return new ResponseData<>(found);
    }

    @Override
    public ResponseData<List<GetOrderGoodsImgRequestVO>> getSkuImgForMemberOrder(List<GetOrderGoodsImgRequestVO> list) {
        List<GetOrderGoodsImgRequestVO> found = new ArrayList<>();
        for (GetOrderGoodsImgRequestVO vo : list) {
            SysDimSkuPo sku = sku(vo.getSkuNo());
            if (sku != null) {
                vo.setImgUrl(sku.getImgUrl());
                found.add(vo);
            }
        }
        return new ResponseData<>(found);
    }

    @Override
    public ResponseData<List<DefSkuExtendOptionBO>> getAllDefSkuExtendDetailList(DefSkuExtendDetailBO bo) {
        DefSkuExtendOptionBO[] options = kept.get("standin:skuExtendOptions:" + bo.getDefSkuExtendId(), DefSkuExtendOptionBO[].class);
        return new ResponseData<>(options == null ? new ArrayList<>() : new ArrayList<>(List.of(options)));
    }

    @Override
    public ResponseData<SysDimSkuPo> getSysDimSkuBySkuCode(String skuCode) {
        return one(sku(skuCode));
    }

    @Override
    public ResponseData<List<SysDimSkuPo>> getSkuBySkuCodeBrandCompanyId(List<String> skuCodes, Long sysBrandId, Long sysCompanyId) {
        return new ResponseData<>(skus().stream().filter(s -> skuCodes.contains(s.getSkuId())
                && Objects.equals(sysCompanyId, s.getSysCompanyId()) && (sysBrandId == null || sysBrandId.equals(s.getSysBrandId())))
                .collect(Collectors.toList()));
    }
}
