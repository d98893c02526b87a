/*
 * Finds the company that owns the brand with code 361DZ. Then, for each brand code in
 * MemberConstant.C_361_BRAND, it resolves the brand id within that company and runs the integral
 * record mapper's update for that company and brand.
 */
package com.quatatec.members.service.services.jobhandler;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "sync361IntegralRecord")
@Component
public class Sync361IntegralRecord extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(Sync361IntegralRecord.class);

    @Autowired
    private IntegralRecordMapper integralRecordMapper;

    @Autowired
    private BrandServiceRpc brandServiceRpc;


    @Override
    public ReturnT<String> execute(String param) throws Exception {

        SysBrandPo sysBrandPo = new SysBrandPo();
        sysBrandPo.setBrandCode("361DZ");

        SysBrandPo rpcResult = brandServiceRpc.getBrandIdAndCompanyIdByCode(sysBrandPo).getData();
        Long sysCompanyId = rpcResult.getSysCompanyId();

        // Each brand is handled on its own: a failed lookup or update is logged and the loop moves
        // on. A failure in the first company lookup, by contrast, propagates out of execute.
        Arrays.asList(MemberConstant.C_361_BRAND).stream().forEach(paramStr -> {
            try {
                Long brandId = brandServiceRpc.getBrand(sysCompanyId,paramStr).getData().getSysBrandId();
                integralRecordMapper.updateIntegralRecordByCidAndBid(sysCompanyId,brandId);
            }catch (Exception e){
                log.error("批量修改异常",e);
            }


        });

        return SUCCESS;
    }
}
