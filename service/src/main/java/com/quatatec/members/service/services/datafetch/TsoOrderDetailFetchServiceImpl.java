/*
 * Stores order-line messages in the order middle table, with one row per company id and order
 * number, and keeps the row's detail body as a JSON list of line items. addOrderDetail parses the
 * message, resolves the company id through the company cache service, and looks for an existing
 * row with search. When no row exists, add inserts one holding a single-item list; otherwise
 * update merges the line into the stored list. An insert that hits a duplicate key falls back to
 * update. update writes under a version-based optimistic lock and retries with a fresh read,
 * making at most five attempts in all.
 */
package com.quatatec.members.service.services.datafetch;

import com.quatatec.centerstageservice.rpc.CompanyServiceRpc;
import com.quatatec.members.facade.models.po.MbrOrderMiddlePOExample;
import com.quatatec.members.facade.models.po.MbrOrderMiddlePOWithBLOBs;
import com.quatatec.members.facade.service.datafetch.model.TsoOrderDetailFetchModel;
import com.quatatec.members.facade.service.datafetch.model.TsoOrderDetailOriginModel;
import com.quatatec.members.facade.service.datafetch.service.TsoOrderDetailFetchService;
import com.quatatec.members.service.mappers.MbrOrderMiddlePOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.redisutils.RedisTemplateServiceImpl;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

//取待处理消息
@Service
public class TsoOrderDetailFetchServiceImpl implements TsoOrderDetailFetchService {

    private static final Logger log = LoggerFactory.getLogger(TsoOrderDetailFetchServiceImpl.class);

    /**
     * Backs the company map that getSysCompanyId caches under the key allCompany; the RPC client
     * below refills that map when the key is blank.
     */
    @Autowired
    private RedisTemplateServiceImpl<String, String> redisTemplateService;
    @Autowired
    private CompanyServiceRpc companyServiceRpc;

    @Autowired
    private MbrOrderMiddlePOMapper mbrOrderMiddlePoMapper;

    @Autowired
    private IRedisCacheService iRedisCacheService;


    /**
     * Under READ_COMMITTED, each re-read that update does on a retry sees versions committed by
     * other transactions since the previous read, so a later attempt can pick up a newer version.
     */
    @Override
    @Transactional(isolation = Isolation.READ_COMMITTED)
    public void addOrderDetail(String messageBody,String topic){
        log.info("TsoOrderDetailFetchServiceImpl addOrderDetail param:{}",messageBody);

        TsoOrderDetailFetchModel tsoOrderDetailFetchModel = JacksonUtil.json2Obj(messageBody,TsoOrderDetailFetchModel.class);

        //缓存获取sysCompanyId
        Long sysCompanyId = getSysCompanyIdByCanal(tsoOrderDetailFetchModel.getOfflineCompanyCode());

        MbrOrderMiddlePOWithBLOBs model = search(tsoOrderDetailFetchModel,sysCompanyId);
        log.info("model:{}",JacksonUtil.bean2Json(model));
        if(model == null) {
            try {
                // The row can appear between the search and this insert, in which case the insert
                // raises DuplicateKeyException.
                add(messageBody,tsoOrderDetailFetchModel,sysCompanyId);
            }catch (DuplicateKeyException e){
                log.error("addOrderDetail DuplicateKeyException",e);
                // Passing null makes update re-read the row the competing insert created, so it
                // works from that row's current version.
                update(tsoOrderDetailFetchModel,null,sysCompanyId,5);
            }
        }else{
            // On the first attempt, the row already read supplies the version for the lock.
            update(tsoOrderDetailFetchModel,model,sysCompanyId,5);
        }

    }

    /**
     * Returns the first row that matches both company id and order number, or null when none
     * matches. This pair is the key that add writes and update locks on.
     */
    protected MbrOrderMiddlePOWithBLOBs search(TsoOrderDetailFetchModel tsoOrderDetailFetchModel,Long sysCompanyId){
        MbrOrderMiddlePOExample example = new MbrOrderMiddlePOExample();
        MbrOrderMiddlePOExample.Criteria criteria = example.createCriteria();
        criteria.andSysCompanyIdEqualTo(sysCompanyId)
                .andOrderNoEqualTo(tsoOrderDetailFetchModel.getOrderNo());
        List<MbrOrderMiddlePOWithBLOBs>  mbrOrderMiddlePoList= mbrOrderMiddlePoMapper.selectByExampleWithBLOBs(example);
        // Collections.isEmpty is true for a null list as well as an empty one, and both cases
        // yield null.
        if(Collections.isEmpty(mbrOrderMiddlePoList)){
            return null;
        }else{
            return mbrOrderMiddlePoList.get(0);
        }
    }

    /**
     * Creates the order row with deal status 0 and a detail body that is a one-element list built
     * from the incoming message.
     */
    protected void add(String messageBody,TsoOrderDetailFetchModel tsoOrderDetailFetchModel,Long sysCompanyId){
        MbrOrderMiddlePOWithBLOBs record = new MbrOrderMiddlePOWithBLOBs();
        record.setSysCompanyId(sysCompanyId);
        record.setOrderNo(tsoOrderDetailFetchModel.getOrderNo());

        TsoOrderDetailOriginModel originModel = new TsoOrderDetailOriginModel();
        // copyProperties copies only the properties whose names and types line up in both models,
        // so any field the origin model lacks is not stored.
        BeanUtils.copyProperties(tsoOrderDetailFetchModel,originModel);

        List<TsoOrderDetailOriginModel> tsoOrderDetailFetchModelList = new ArrayList<>();
        tsoOrderDetailFetchModelList.add(originModel);
        record.setDetailBody(JacksonUtil.list2Json(tsoOrderDetailFetchModelList));
        record.setDealStatus(0);
        record.setRemark("取数");
        record.setCreateDate(new Date());
        mbrOrderMiddlePoMapper.insertSelective(record);
    }

    /**
     * Merges one order line into the stored list by replacing any entry with the same order-detail
     * number, then writes the list back only if the row's version is still the one read.
     */
    protected void update(TsoOrderDetailFetchModel tsoOrderDetailFetchModel,
                          MbrOrderMiddlePOWithBLOBs mbrOrderMiddlePoWithBlobs,Long sysCompanyId,int number){
        if(mbrOrderMiddlePoWithBlobs==null){
            mbrOrderMiddlePoWithBlobs = search(tsoOrderDetailFetchModel,sysCompanyId);
        }

        List<TsoOrderDetailOriginModel> tsoOrderDetailFetchModelList = new ArrayList<>();
        // A blank detail body leaves the list empty, so the incoming line becomes the only entry.
        if(StringUtils.isNotBlank(mbrOrderMiddlePoWithBlobs.getDetailBody())) {
            tsoOrderDetailFetchModelList = JacksonUtil.json2List(mbrOrderMiddlePoWithBlobs.getDetailBody(), TsoOrderDetailOriginModel.class);

            List<String> orderDetailSet = tsoOrderDetailFetchModelList.stream().map(x -> x.getOrderDetailNo()).collect(Collectors.toList());
            log.info("orderDetailSet param:{}", JacksonUtil.bean2Json(orderDetailSet));

            // indexOf removes only the first entry with an equal detail number. For example,
            // stored [A1, A2, A3] with an incoming A1 becomes [A2, A3, A1] after the add below, so
            // the replaced line moves to the end.
            int index = orderDetailSet.indexOf(tsoOrderDetailFetchModel.getOrderDetailNo());
            if (index >= 0) {
                tsoOrderDetailFetchModelList.remove(index);
            }
        }

        TsoOrderDetailOriginModel originModel = new TsoOrderDetailOriginModel();
        BeanUtils.copyProperties(tsoOrderDetailFetchModel,originModel);
        tsoOrderDetailFetchModelList.add(originModel);

        // Only the detail body and modified date are set on record, and only those columns are
        // written. query holds the match conditions, including the version read earlier.
        MbrOrderMiddlePOWithBLOBs record = new MbrOrderMiddlePOWithBLOBs();
        record.setDetailBody(JacksonUtil.list2Json(tsoOrderDetailFetchModelList));
        record.setModifiedDate(new Date());

        MbrOrderMiddlePOWithBLOBs query = new MbrOrderMiddlePOWithBLOBs();
        query.setSysCompanyId(sysCompanyId);
        query.setOrderNo(tsoOrderDetailFetchModel.getOrderNo());
        query.setVersion(mbrOrderMiddlePoWithBlobs.getVersion());

        log.info("record:{},query:{}",JacksonUtil.bean2Json(record),JacksonUtil.bean2Json(query));
        // A count of 0 means no row matched the company, order number and version, because another
        // writer has changed the row since it was read.
        int count = mbrOrderMiddlePoMapper.updateByExampleOptimisticLock(record,query);
        // number counts the remaining attempts. Starting from 5, the calls run with 5, 4, 3, 2 and
        // 1; after a fifth zero count, number is 0 and the method returns without writing.
        number--;
        if(count==0 && number>0){
            update(tsoOrderDetailFetchModel,null,sysCompanyId,number);
        }

    }

    /**
     * Maps an offline company code to its id through a JSON map stored in Redis under allCompany,
     * with an expiry argument of 30*60*1000. When the key is blank, the map is refilled from the
     * company RPC.
     */
    protected Long getSysCompanyId(String offlineCompanyCode){
        String allCompany = redisTemplateService.stringGetStringByKey("allCompany");
        if(StringUtils.isBlank(allCompany)){
            ResponseData<Map<String, Long>> companyResData = companyServiceRpc.getAllCompanyMap();
            // A failed or empty response is only logged. The cache is filled whenever data came
            // back, even if the code signals failure.
            if (companyResData == null || companyResData.getCode() == SysResponseEnum.FAILED.getCode()
                    || companyResData.getData() == null) {
                log.error("companyServiceRpc.getAllCompanyMap error");
            }
            if (companyResData != null && companyResData.getData() != null) {
                allCompany = JacksonUtil.bean2Json(companyResData.getData());
                redisTemplateService.stringSetValueAndExpireTime("allCompany",allCompany,30*60*1000l);
                log.info("allCompany:{}", allCompany);
            }
        }

        // The map values are read as Integer and widened to Long for the return value.
        Map<String,Integer> companyMap = JacksonUtil.json2Obj(allCompany,Map.class);
        return companyMap.get(offlineCompanyCode).longValue();
    }

    /**
     * Looks up the company id by offline code in the company cache. It logs and returns null when
     * either the cache entry or its id is missing.
     */
    protected Long getSysCompanyIdByCanal(String offlineCompanyCode){
        Long sysCompanyId = null;
        CompanyCacheDto companyCache = iRedisCacheService.getCompanyCache(offlineCompanyCode);
        if(companyCache==null){
            log.error("查询redis-canal接口出错");
            return null;
        }

        sysCompanyId = companyCache.getCompanyId();
        if(sysCompanyId == null){
            log.error("iRedisCacheService.getCompanyCache CompanyId is null");
            return null;
        }
        return sysCompanyId;
    }

    /**
     * Standalone entry point that parses a sample detail-body array with json2List and prints it
     * re-serialised with list2Json.
     */
    public static void main(String[] args) {
        String str = "[{\"brandCode\":null,\"orderDetailNo\":\"JN1183_19021202148029458943\",\"productNo\":\"\",\"sukCode\":null,\"productName\":null,\"specification\":\"\",\"color\":\"\",\"size\":\"\",\"quantity\":0,\"tagPrice\":0.00,\"tradeAmountDetail\":14.00,"+
                "\"activityPrice\":null,\"rebate\":null,\"productGuideCode\":null,\"avgPrice\":null},{\"brandCode\":null,\"orderDetailNo\":\"JN1183_19021202148029458946\",\"productNo\":\"511833009-4\","+
                "\"sukCode\":null,\"productName\":\"男短袜\",\"specification\":\"511833009-4\",\"color\":\"B50000\",\"size\":\"41\",\"quantity\":1,\"tagPrice\":18.00,\"tradeAmountDetail\":14.00,\"activityPrice\":"+
                "null,\"rebate\":null,\"productGuideCode\":null,\"avgPrice\":null}]";
        List<TsoOrderDetailOriginModel> tsoOrderDetailOriginModels= JacksonUtil.json2List(str,TsoOrderDetailOriginModel.class);
        System.out.println(JacksonUtil.list2Json(tsoOrderDetailOriginModels));
    }
}
