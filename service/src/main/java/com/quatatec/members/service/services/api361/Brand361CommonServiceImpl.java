/*
 * Answers brand and store lookups on top of remote brand, store and store-code-mapping services.
 * Each method makes one remote call, checks the response code and data, and reduces a failure to
 * an empty list or null instead of throwing. The methods are independent of each other and need no
 * particular call order.
 */
package com.quatatec.members.service.services.api361;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.Cus361StoreCodeMappingServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.service.api361.Brand361CommonService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Brand361CommonServiceImpl implements Brand361CommonService {

    private static final Logger log = LoggerFactory.getLogger(Brand361CommonServiceImpl.class);

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private Cus361StoreCodeMappingServiceRpc cus361StoreCodeMappingServiceRpc;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    private List<SysBrandPo> brands;

    @Override
    public List<SysBrandPo> getOtherBrands(Long sysCompanyId, Long sysBrandId) {
        log.info("getOtherBrands vo:{},{}", sysCompanyId, sysBrandId);
            // The company's full brand list is fetched on every call.
            ResponseData<List<SysBrandPo>> companyBrands = brandServiceRpc.getBrandListByCompanyId(sysCompanyId);
            log.info("brandServiceRpc.getBrandListBy:{}", JSON.toJSONString(companyBrands));
            List<SysBrandPo> resultBrands = companyBrands.getData();
            List<SysBrandPo> list = new ArrayList<>();
            // A failed code or null data gives an empty list rather than null, so callers can
            // iterate over the result without a null check.
            if (companyBrands.getCode() != SysResponseEnum.SUCCESS.getCode() || resultBrands == null) {
                return list;
            }
            for (SysBrandPo brand : resultBrands
                 ) {
                // Long.equals compares values, so large ids still match. For example, company
                // brands 1, 2 and 3 with sysBrandId 2 give brands 1 and 3, and a null sysBrandId
                // excludes nothing.
                if (!brand.getSysBrandId().equals(sysBrandId)){
                    list.add(brand);
                }
            }
            return list;
    }


    @Override
    public String getOnlineStoreCodeByOfflineCode(Long sysCompanyId, Long sysBrandId, String offlineCode) {
        ResponseData<SysStorePo> responseData = storeServiceRpc.getStoreInfoByCodeAndBrandId(offlineCode, sysBrandId);
        // The online code is returned only when the code is SUCCESS and the store was found. Every
        // other case is logged and returns null, which callers must handle.
        if(responseData.getCode() == SysResponseEnum.SUCCESS.getCode() && responseData.getData() != null){
            return responseData.getData().getSysStoreOnlineCode();
        }
        log.info("IntegralChange361ApiServiceImpl getStoreIdByOfflineCode fail : {}, data : {}", responseData.getMessage(),responseData.getData());
        return null;
    }


    @Override
    public String icrmStoreCodeTransformSapStoreCode(Long brandId, String storeCode) {
        log.info("Brand361CommonServiceImpl icrmStoreCodeTransformSapStoreCode storecode : {}, brandId : {}",  storeCode, brandId);
        // The store code is mapped to a SAP code for this brand. A failed code and an empty mapped
        // string both return null.
        ResponseData<String> responseData = cus361StoreCodeMappingServiceRpc.getSapCodeByIcrmCode(storeCode, brandId);
        if(SysResponseEnum.SUCCESS.getCode() != responseData.getCode()){
            log.info("获取sap店铺信息失败");
            return null;
        }
        if (StringUtils.isEmpty(responseData.getData())) {
            log.info("获取不到正确的sap店铺信息");
            return null;
        }
        String sapStoreCode = responseData.getData();
        // Only the text before the first underscore is kept: "S100_01" becomes "S100", and a code
        // without "_" is returned unchanged.
        if(sapStoreCode.contains("_")){
            return sapStoreCode.substring(0, sapStoreCode.indexOf("_"));
        }
        return sapStoreCode;
    }
}
