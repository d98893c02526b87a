/*
 * Stores payment-flow messages for an order in an order middle table, one row per group company id
 * and order number, with every message for that order kept in a JSON array in the row's pay body.
 * insertOrderPayMent parses the message and resolves the group company id from the cache by
 * offline company code. It then either inserts a new row or appends to the existing row's array
 * through a version-checked update. A duplicate key on insert is handled as a concurrent insert
 * and sent down the append path. All of this runs in one READ_COMMITTED transaction.
 */
package com.quatatec.members.service.services.datafetch;

import com.quatatec.members.facade.models.po.MbrOrderMiddlePOExample;
import com.quatatec.members.facade.models.po.MbrOrderMiddlePOWithBLOBs;
import com.quatatec.members.facade.service.datafetch.model.MemberOrderPayMentFetchModel;
import com.quatatec.members.facade.service.datafetch.service.MemberOrderPayMentFetchService;
import com.quatatec.members.service.mappers.MbrOrderMiddlePOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description:    订单流水表
 */
@Service
public class MemberOrderPayMentFetchServiceImpl implements MemberOrderPayMentFetchService {

    private static final Logger log = LoggerFactory.getLogger(MemberOrderPayMentFetchServiceImpl.class);

    /**
     * Reads rows by company id and order number, inserts new rows, and performs the
     * version-matched updates.
     */
    @Autowired
    private MbrOrderMiddlePOMapper mbrOrderMiddlePoMapper;

    /**
     * Maps an offline company code to a cached company entry that carries the group company id.
     */
    @Autowired
    private IRedisCacheService iRedisCacheService;

    /**
     * 订单支付流水 -> 取数表
     *
     * @param messageBody 消息体
     * @param topic       topic
     */
    @Override
    @Transactional(isolation = Isolation.READ_COMMITTED)
    public void insertOrderPayMent(String messageBody, String topic){
        log.info("Enter MemberOrderPayMentFetchServiceImpl insertOrderPayMent param:{}",messageBody);
        MemberOrderPayMentFetchModel memberOrderPayMentFetchModel = JacksonUtil.json2Obj(messageBody, MemberOrderPayMentFetchModel.class);
        Long sysCompanyId = null;
        // A failed lookup is logged and swallowed, so processing continues with a null company id,
        // and the search and insert below use that null.
        try {
            sysCompanyId = getSysCompanyIdByCanal(memberOrderPayMentFetchModel.getOfflineCompanyCode());
        }catch (Exception e){
            e.printStackTrace();
            log.info("调用中台rpc报错:"+e.getMessage());
        }
        MbrOrderMiddlePOWithBLOBs model = search(memberOrderPayMentFetchModel, sysCompanyId);
        log.info("model:{}",JacksonUtil.bean2Json(model));
        /**
         * 判断库中是否已存在
         */
        if (model == null){
             // No row was found, so this message becomes the first entry of a new row.
             try {
                 add(messageBody,memberOrderPayMentFetchModel, sysCompanyId);
             }catch (DuplicateKeyException e){
                 update(memberOrderPayMentFetchModel, null,  sysCompanyId, 5);
             }

        }else {
            /**
             * 乐观锁处理
             */
            update(memberOrderPayMentFetchModel,model,  sysCompanyId, 5);
        }
    }

    /**
     * Matches on both company id and order number and returns the first matching row, or null when
     * nothing matches.
     */
    protected MbrOrderMiddlePOWithBLOBs search(MemberOrderPayMentFetchModel memberOrderPayMentFetchModel , Long sysCompanyId){
        MbrOrderMiddlePOExample example = new MbrOrderMiddlePOExample();
        MbrOrderMiddlePOExample.Criteria criteria = example.createCriteria();
        criteria.andSysCompanyIdEqualTo(sysCompanyId)
                .andOrderNoEqualTo(memberOrderPayMentFetchModel.getOrderNo());
        List<MbrOrderMiddlePOWithBLOBs> mbrOrderMiddlePoList = mbrOrderMiddlePoMapper.selectByExampleWithBLOBs(example);
        if (Collections.isEmpty(mbrOrderMiddlePoList)){
            return  null;
        }
        return mbrOrderMiddlePoList.get(0);

    }

    /**
     * 库中不存在新增
     */
    protected void add(String messageBody ,MemberOrderPayMentFetchModel memberOrderPayMentFetchModel , Long sysCompanyId){
        // New rows start with deal status 0, a fixed remark and a creation date, and no version is
        // set here.
        MbrOrderMiddlePOWithBLOBs record = new MbrOrderMiddlePOWithBLOBs();
        record.setSysCompanyId(sysCompanyId);
        record.setOrderNo(memberOrderPayMentFetchModel.getOrderNo());
        // Wrapping the single message in a list stores a JSON array, the same shape update parses
        // with json2List before appending.
        record.setPayBody(JacksonUtil.list2Json(java.util.Collections.singletonList(memberOrderPayMentFetchModel)));
        record.setDealStatus(0);
        record.setRemark("取数");
        record.setCreateDate(new Date());
        mbrOrderMiddlePoMapper.insertSelective(record);
    }

    /**
     * 修改表数据 PO
     * @param memberOrderPayMentFetchModel  消息
     * @param mbrOrderMiddlePoWithBlobs     查询出来的表数据
     * @param sysCompanyId                  集团号
     * @param  number                       乐观锁剩余次数
     */
    protected void update(MemberOrderPayMentFetchModel memberOrderPayMentFetchModel ,MbrOrderMiddlePOWithBLOBs mbrOrderMiddlePoWithBlobs , Long sysCompanyId , int number){
        // A null row means the caller has no fresh copy, so the current row is read again to pick
        // up its latest version.
        if (mbrOrderMiddlePoWithBlobs == null){
            mbrOrderMiddlePoWithBlobs = search(memberOrderPayMentFetchModel,sysCompanyId);
        }
        List<MemberOrderPayMentFetchModel> memberOrderPayMentFetchModelList = new ArrayList<MemberOrderPayMentFetchModel>();
        // A blank pay body starts an empty list; otherwise the stored array is parsed, so a body
        // of two entries becomes three after the append below.
        if (StringUtils.isNotBlank(mbrOrderMiddlePoWithBlobs.getPayBody())){
            memberOrderPayMentFetchModelList = JacksonUtil.json2List(mbrOrderMiddlePoWithBlobs.getPayBody(), MemberOrderPayMentFetchModel.class);
        }

        memberOrderPayMentFetchModelList.add(memberOrderPayMentFetchModel);

        // Only the changed columns go in this record: the rebuilt pay body and the modification
        // date.
        MbrOrderMiddlePOWithBLOBs record = new MbrOrderMiddlePOWithBLOBs();
        record.setPayBody(JacksonUtil.list2Json(memberOrderPayMentFetchModelList));
        record.setModifiedDate(new Date());

        // The match conditions include the version read above, so if another writer changed the
        // row since then, no row matches and count is 0.
        MbrOrderMiddlePOWithBLOBs query = new MbrOrderMiddlePOWithBLOBs();
        query.setSysCompanyId(sysCompanyId);
        query.setOrderNo(memberOrderPayMentFetchModel.getOrderNo());
        query.setVersion(mbrOrderMiddlePoWithBlobs.getVersion());
        log.info("record:{},query:{}",JacksonUtil.bean2Json(record),JacksonUtil.bean2Json(query));
        int count = mbrOrderMiddlePoMapper.updateByExampleOptimisticLock(record,query);
        // With number = 5 the calls run 5,4,3,2,1, so there are at most five attempts. If the
        // fifth also fails, an exception is thrown instead of returning as if written.
        number--;
        //乐观锁五次循环
        if (count==0 && number > 0){
            // Passing null forces a fresh read, so the retry appends to the latest pay body and
            // uses the latest version.
            update(memberOrderPayMentFetchModel,null,sysCompanyId,number);
        } else if (count == 0) {
            throw new IllegalStateException("乐观锁更新失败, orderNo:" + memberOrderPayMentFetchModel.getOrderNo());
        }

    }

    /**
     * 通过调用canal
     * @param offlineCompanyCode 线下企业code
     * @return sysCompanyId
     */
    protected Long getSysCompanyIdByCanal(String offlineCompanyCode){
        //查询线上企业id
        Long sysCompanyId=null;
        //调用接口查询
        CompanyCacheDto companyCache = iRedisCacheService.getCompanyCache(offlineCompanyCode);
        // A missing cache entry yields null instead of an exception.
        if (companyCache == null) {
            log.error("查询redis-canal接口出错");
            return null;
        }
        //获取集团id
        sysCompanyId = companyCache.getCompanyId();
        //companyCache获取不到sysCompanyId,返回
        if (sysCompanyId == null) {
            // An entry without a company id also yields null.
            log.error("iRedisCacheService.getCompanyCache CompanyId is null");
            return null;
        }
        return sysCompanyId;
    }

}
