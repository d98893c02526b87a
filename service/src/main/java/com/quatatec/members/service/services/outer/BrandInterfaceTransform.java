/*
 * Resolves a brand id to its brand record through the brand RPC client and unwraps the response
 * envelope, returning null when the id or the response is missing.
 */
package com.quatatec.members.service.services.outer;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BrandInterfaceTransform {
    private static final Logger log = LoggerFactory.getLogger(BrandInterfaceTransform.class);
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * 实现BrandService对外接口方法
     *
     * get brand po from interface brand rpc service
     * @param brandId
     * @return
     */
    public SysBrandPo getBrand(Long brandId){
        // A null id returns null straight away, so no remote call is made for it.
        if(brandId==null){
            return null;
        }
        // Only the payload is returned and the envelope's status is not checked, so a null
        // envelope and a null payload both reach the caller as null.
        ResponseData<SysBrandPo> brand_po=brandServiceRpc.getBrandByID(brandId);
        if(brand_po==null){
            return null;
        }
        return brand_po.getData();
    }
}
