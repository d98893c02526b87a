/*
 * Stores order-header messages in the same order middle table, keyed by company id and order
 * number. addOrder parses the message, resolves the company id through the company cache service,
 * and then either inserts a new row when search finds none or updates the existing one. A
 * duplicate-key failure on insert falls back to update. Unlike the detail path, update replaces
 * the whole order body instead of merging into it. It retries under the version-based optimistic
 * lock for at most five attempts, re-reading the row before each retry.
 */
package com.quatatec.members.service.services.datafetch;

import com.quatatec.members.facade.models.po.MbrOrderMiddlePOExample;
import com.quatatec.members.facade.models.po.MbrOrderMiddlePOWithBLOBs;
import com.quatatec.members.facade.service.datafetch.model.TsoOrderFetchModel;
import com.quatatec.members.facade.service.datafetch.service.TsoOrderFetchService;
import com.quatatec.members.service.mappers.MbrOrderMiddlePOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;

import io.jsonwebtoken.lang.Collections;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;

//取待处理消息
@Service
public class TsoOrderFetchServiceImpl implements TsoOrderFetchService {

    private static final Logger log = LoggerFactory.getLogger(TsoOrderFetchServiceImpl.class);

    @Autowired
    private MbrOrderMiddlePOMapper mbrOrderMiddlePoMapper;

    @Autowired
    private IRedisCacheService iRedisCacheService;


    @Override
    public void addOrder(String messageBody,String topic){
        log.info("361addOrder param:{}",messageBody);

        TsoOrderFetchModel tsoOrderFetchModel = JacksonUtil.json2Obj(messageBody,TsoOrderFetchModel.class);

        Long sysCompanyId = getSysCompanyIdByCanal(tsoOrderFetchModel.getOfflineCompanyCode());

        // The row found here supplies the version for the first update attempt.
        MbrOrderMiddlePOWithBLOBs model = search(tsoOrderFetchModel,sysCompanyId);
        log.info("searchModel:{}",JacksonUtil.bean2Json(model));
        if(model == null) {
            try {
                add(messageBody,tsoOrderFetchModel,sysCompanyId);
            }catch (DuplicateKeyException e){
                log.error("DuplicateKeyException",e);
                // Passing null forces update to re-read the row the competing insert created, so
                // the lock uses its current version.
                update(tsoOrderFetchModel,null,sysCompanyId,5);
            }
        }else{
            update(tsoOrderFetchModel,model,sysCompanyId,5);
        }

    }

    /**
     * Returns the first row matching company id and order number, or null when the list is null or
     * empty.
     */
    protected MbrOrderMiddlePOWithBLOBs search(TsoOrderFetchModel tsoOrderFetchModel,Long sysCompanyId){
        MbrOrderMiddlePOExample example = new MbrOrderMiddlePOExample();
        MbrOrderMiddlePOExample.Criteria criteria = example.createCriteria();
        criteria.andSysCompanyIdEqualTo(sysCompanyId)
                .andOrderNoEqualTo(tsoOrderFetchModel.getOrderNo());
        List<MbrOrderMiddlePOWithBLOBs>  mbrOrderMiddlePoList= mbrOrderMiddlePoMapper.selectByExampleWithBLOBs(example);
        if(Collections.isEmpty(mbrOrderMiddlePoList)){
            return null;
        }else{
            return mbrOrderMiddlePoList.get(0);
        }
    }

    /**
     * Stores the raw message text as the order body, together with brand code and order source,
     * with deal status 0.
     */
    protected void add(String messageBody,TsoOrderFetchModel tsoOrderFetchModel,Long sysCompanyId){
        MbrOrderMiddlePOWithBLOBs record = new MbrOrderMiddlePOWithBLOBs();
        record.setSysCompanyId(sysCompanyId);
        record.setBrandCode(tsoOrderFetchModel.getBrandCode());
        record.setOrderNo(tsoOrderFetchModel.getOrderNo());
        record.setOrderFrom(tsoOrderFetchModel.getOrderFrom());

        record.setOrderBody(messageBody);
        record.setDealStatus(0);
        record.setRemark("取数");
        record.setCreateDate(new Date());
        mbrOrderMiddlePoMapper.insertSelective(record);
    }

    /**
     * Overwrites body, brand code and source. The body is re-serialised from the parsed model, not
     * taken from the raw message text that add stores.
     */
    protected void update(TsoOrderFetchModel tsoOrderFetchModel,
                          MbrOrderMiddlePOWithBLOBs mbrOrderMiddlePoWithBlobs,Long sysCompanyId,int number){
        if(mbrOrderMiddlePoWithBlobs==null){
            mbrOrderMiddlePoWithBlobs = search(tsoOrderFetchModel,sysCompanyId);
        }

        MbrOrderMiddlePOWithBLOBs record = new MbrOrderMiddlePOWithBLOBs();
        record.setOrderBody(JacksonUtil.bean2Json(tsoOrderFetchModel));
        record.setModifiedDate(new Date());
        record.setBrandCode(tsoOrderFetchModel.getBrandCode());
        record.setOrderFrom(tsoOrderFetchModel.getOrderFrom());

        MbrOrderMiddlePOWithBLOBs query = new MbrOrderMiddlePOWithBLOBs();
        query.setSysCompanyId(sysCompanyId);
        query.setOrderNo(tsoOrderFetchModel.getOrderNo());
        // The version read from the row is part of the match, so a concurrent change makes this
        // write match no row.
        query.setVersion(mbrOrderMiddlePoWithBlobs.getVersion());

        log.info("record:{},query:{}",JacksonUtil.bean2Json(record),JacksonUtil.bean2Json(query));
        // A count of 0 triggers a retry with a fresh search while attempts remain. Starting at 5,
        // the method makes at most five attempts and then returns without writing.
        int count = mbrOrderMiddlePoMapper.updateByExampleOptimisticLock(record,query);
        number--;
        if(count==0 && number>0){
            update(tsoOrderFetchModel,null,sysCompanyId,number);
        }
    }

    /**
     * Resolves the company id from the cache by offline code, logging and returning null when
     * either the entry or its id is missing.
     */
    protected Long getSysCompanyIdByCanal(String offlineCompanyCode){
        Long sysCompanyId = null;
        CompanyCacheDto companyCache = iRedisCacheService.getCompanyCache(offlineCompanyCode);
        if(companyCache==null){
            log.error("iRedisCacheService.getCompanyCache error");
            return null;
        }

        sysCompanyId = companyCache.getCompanyId();
        if(sysCompanyId == null){
            log.error("iRedisCacheService.getCompanyCache CompanyId is null");
            return null;
        }
        return sysCompanyId;
    }
}
