/*
 * Issues runs of sequential, zero-padded card numbers for each company, brand and code, keeping
 * the last issued number in a Redis counter backed by a database row. generateCardNo and
 * generateCardNoBak take a named lock, then call generateCardNoWithRedisBak, which reads the
 * counter, seeds it from the database when blank, advances it once per card and writes the last
 * number back to the row. generateCardNoWithMysql skips Redis and reserves the whole range in the
 * row with one write. The counter key, the lock name and the row filters all come from the same
 * cardGenerateVO, so callers with equal requests share that state.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.models.po.MbrCardGeneratePO;
import com.quatatec.members.facade.models.po.MbrCardGeneratePOExample;
import com.quatatec.members.facade.service.inner.CardGenerateService;
import com.quatatec.members.facade.vo.CardGenerateResetVo;
import com.quatatec.members.facade.vo.CardGenerateVO;
import com.quatatec.members.service.mappers.MbrCardGeneratePOMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Fields are injected and shared by every caller of this bean, so the counter state lives only in
 * Redis and the database.
 */
@Service
public class CardGenerateServiceImpl implements CardGenerateService {
    private final static Logger log= LoggerFactory.getLogger(CardGenerateServiceImpl.class);

    /**
     * Reads and writes the rows that hold the last issued number, matched by company, brand, code
     * and the valid flag.
     */
    @Autowired
    private MbrCardGeneratePOMapper mbrCardGeneratePoMapper;

    @Autowired
    private RedissonTemplate redissonTemplate;

    /**
     * Holds the string counter that generateCardNoWithRedisBak and queryBackToMysql read and
     * write.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Counter keys are this prefix joined directly to cardGenerateVO.toString(). The same
     * toString() also names the lock, so changing it moves both.
     */
    private final String prefixKey = "cardGenerateService";

    /**
     * Returns a failure response instead of throwing, so callers learn of errors only through the
     * returned ResponseData.
     */
    @Override
    @Transactional
    public ResponseData<List<String>> generateCardNo(CardGenerateVO cardGenerateVO){
        ResponseData<List<String>> stringListResponse = null;
        try {
            // Callers with an equal cardGenerateVO.toString() share one lock, so they never draw
            // from the counter at the same time.
            redissonTemplate.getRLock(cardGenerateVO.toString(),30L, TimeUnit.SECONDS);
            stringListResponse = generateCardNoWithRedisBak(cardGenerateVO);
        } catch (Exception e) {
            log.error("generateCardNo",e);
            // The exception is caught here, so Spring would commit on return; marking
            // rollback-only undoes the row inserts and updates made by queryBackToMysql and
            // writeBackToMysql.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseUtil.getFailedData("生成卡号失败");
        }
        finally {
            // The lock is released in finally, so both success and failure paths free it.
            redissonTemplate.getRUnLook(cardGenerateVO.toString());
        }
        return stringListResponse;
    }

    /**
     * Takes the same lock, delegates to the same method and rolls back the same way as
     * generateCardNo, and differs only in its log tag.
     */
    @Override
    @Transactional
    public ResponseData<List<String>> generateCardNoBak(CardGenerateVO cardGenerateVO) {
        ResponseData<List<String>> stringListResponse = null;
        try {
            redissonTemplate.getRLock(cardGenerateVO.toString(),30L, TimeUnit.SECONDS);
            stringListResponse = generateCardNoWithRedisBak(cardGenerateVO);
        } catch (Exception e) {
            log.error("generateCardNoBak",e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseUtil.getFailedData("生成卡号失败");
        }
        finally {
            redissonTemplate.getRUnLook(cardGenerateVO.toString());
        }
        return stringListResponse;
    }

    /**
     * The Redis value is the base number. Card i is base + i + 1. Example: base "100" and num 3
     * give 101, 102 and 103, and the key ends at 103.
     */
    public ResponseData<List<String>> generateCardNoWithRedisBak(CardGenerateVO cardGenerateVO){
        List<String> cardList = new LinkedList<>();
        try {
            // The key is prefixKey joined to cardGenerateVO.toString(), so requests that print the
            // same share one counter.
            String originValue = stringRedisTemplate.opsForValue().get(prefixKey + cardGenerateVO.toString());
            // 缓存中无当前卡号时先从数据库加载，再重新生成
            if (!StringUtils.isNotBlank(originValue)) {
                // queryBackToMysql sets the key on both of its branches, so the recursive call
                // normally finds a value and recurses only once.
                queryBackToMysql(cardGenerateVO);
                return generateCardNoWithRedisBak(cardGenerateVO);
            }
            // If num is 0 or less, no card is made and lastCardNo stays null.
            Long lastCardNo=null;
            // getNum() is read on each pass, and the loop ends after num cards.
            for (int i = 0; i < cardGenerateVO.getNum(); i++) {
                // originValue is the value read before the loop, not the one just written, which
                // is why i is added; a non-numeric value throws NumberFormatException, which is
                // rethrown below.
                Long card = Long.valueOf(originValue) + i + 1L;
                // Writing after each card keeps Redis at the last issued number, and each write
                // renews the 7-day expiry.
                stringRedisTemplate.opsForValue().set(prefixKey + cardGenerateVO.toString(),card.toString(),7, TimeUnit.DAYS);
                lastCardNo=card;
                // Numbers below 10^precision are zero-padded. Example: precision 6 turns 42 into
                // "000042", while 1000000 is kept as is and is longer than precision.
                double max = Math.pow(10,cardGenerateVO.getPrecision());
                String generateCard;
                if(card < max){
                    // The width is built at run time: precision 6 gives the pattern "%06d".
                    generateCard = String.format("%0"+cardGenerateVO.getPrecision()+"d",card);
                }else {
                    generateCard = card.toString();
                }
                cardList.add(generateCard);
            }
            // The database is written once per call with the last number, after all Redis writes.
            writeBackToMysql(cardGenerateVO, lastCardNo);
        } catch (Exception e) {
            log.error("generateCardNoWithRedisBak",e);
            // Rethrowing lets the caller's catch mark the transaction for rollback.
            throw e;
        }
        return ResponseUtil.getSuccessData(cardList);
    }

    /**
     * Seeds the Redis counter from the matching row, or creates the row when none matches, so a
     * later read finds a base number.
     */
    private void queryBackToMysql(CardGenerateVO cardGenerateVO) {
        MbrCardGeneratePOExample example = new MbrCardGeneratePOExample();
        MbrCardGeneratePOExample.Criteria criteria = example.createCriteria();
        criteria.andSysCompanyIdEqualTo(cardGenerateVO.getSysCompanyId());
        criteria.andBrandIdEqualTo(cardGenerateVO.getBrandId());
        criteria.andCodeEqualTo(cardGenerateVO.getCode());
        criteria.andValidEqualTo(true);
        List<MbrCardGeneratePO> mbrCardGeneratePoList = mbrCardGeneratePoMapper.selectByExample(example);
        if (mbrCardGeneratePoList != null && mbrCardGeneratePoList.size() > 0) {
            // If several rows match, only the first one returned is used.
            MbrCardGeneratePO po = mbrCardGeneratePoList.get(0);
            stringRedisTemplate.opsForValue().set(prefixKey + cardGenerateVO.toString(),String.valueOf(po.getCardNo()),7, TimeUnit.DAYS);
        } else {
            MbrCardGeneratePO record = new MbrCardGeneratePO();
            record.setSysCompanyId(cardGenerateVO.getSysCompanyId());
            record.setBrandId(cardGenerateVO.getBrandId());
            record.setCode(cardGenerateVO.getCode());
            // A new row stores initValue - 1 so that the first card is initValue. Example:
            // initValue 1000 stores 999.
            record.setCardNo(cardGenerateVO.getInitValue() - 1L);
            record.setCreateDate(new Date());
            mbrCardGeneratePoMapper.insertSelective(record);
            stringRedisTemplate.opsForValue().set(prefixKey + cardGenerateVO.toString(),record.getCardNo().toString(),7, TimeUnit.DAYS);
        }
    }

    /**
     * Only cardNo and modifiedDate are set on updateRecord, so the selective update leaves the
     * row's other columns unchanged.
     */
    private void writeBackToMysql(CardGenerateVO cardGenerateVO, Long lastCardNo) {
        MbrCardGeneratePO updateRecord = new MbrCardGeneratePO();
        updateRecord.setCardNo(lastCardNo);
        updateRecord.setModifiedDate(new Date());
        MbrCardGeneratePOExample example = new MbrCardGeneratePOExample();
        MbrCardGeneratePOExample.Criteria criteria = example.createCriteria();
        criteria.andSysCompanyIdEqualTo(cardGenerateVO.getSysCompanyId());
        criteria.andBrandIdEqualTo(cardGenerateVO.getBrandId());
        criteria.andCodeEqualTo(cardGenerateVO.getCode());
        // The update applies only while the stored number is not above lastCardNo, so the stored
        // number never moves backwards.
        criteria.andCardNoLessThanOrEqualTo(lastCardNo);
        criteria.andValidEqualTo(true);
        // Every row that matches the filters is updated, not just the first one.
        mbrCardGeneratePoMapper.updateByExampleSelective(updateRecord,example);
    }


    /**
     * Reads and advances the database row directly under the same named lock, with no Redis
     * counter; exceptions propagate to the caller after the lock is released.
     */
    public ResponseData<List<String>> generateCardNoWithMysql(CardGenerateVO cardGenerateVO) throws InterruptedException {
        List<String> cardList = new LinkedList<>();
        try {
            redissonTemplate.getRLock(cardGenerateVO.toString(),30L, TimeUnit.SECONDS);
            MbrCardGeneratePOExample example =  new MbrCardGeneratePOExample();
            MbrCardGeneratePOExample.Criteria criteria = example.createCriteria();
            criteria.andSysCompanyIdEqualTo(cardGenerateVO.getSysCompanyId());
            criteria.andBrandIdEqualTo(cardGenerateVO.getBrandId());
            criteria.andCodeEqualTo(cardGenerateVO.getCode());
            criteria.andValidEqualTo(true);

            List<MbrCardGeneratePO> mbrCardGeneratePoList = mbrCardGeneratePoMapper.selectByExample(example);

            Long nextValue;

            // As in queryBackToMysql, only the first matching row is used.
            if(mbrCardGeneratePoList!=null && mbrCardGeneratePoList.size()>0){
                MbrCardGeneratePO po = mbrCardGeneratePoList.get(0);
                // The first card of the run is one past the stored number.
                nextValue = po.getCardNo() + 1L;
                MbrCardGeneratePO record = new MbrCardGeneratePO();
                // The whole range is reserved in one write. Example: stored 500 and num 3 give
                // cards 501 to 503, and 503 is stored.
                record.setCardNo(po.getCardNo() + cardGenerateVO.getNum());
                record.setMbrCardGenerateId(po.getMbrCardGenerateId());
                record.setModifiedDate(new Date());
                // The row is updated by its primary key, so only this row moves.
                mbrCardGeneratePoMapper.updateByPrimaryKeySelective(record);
            }else {
                MbrCardGeneratePO record = new MbrCardGeneratePO();
                record.setSysCompanyId(cardGenerateVO.getSysCompanyId());
                record.setBrandId(cardGenerateVO.getBrandId());
                record.setCode(cardGenerateVO.getCode());
                // Example: initValue 1000 and num 3 store 1002 and give cards 1000 to 1002.
                record.setCardNo(cardGenerateVO.getInitValue() + cardGenerateVO.getNum() - 1L);
                record.setCreateDate(new Date());
                mbrCardGeneratePoMapper.insertSelective(record);
                // For a new row, the first card is initValue itself.
                nextValue = cardGenerateVO.getInitValue();
            }

            for (int i = 0; i < cardGenerateVO.getNum(); i++) {
                // Post-increment hands out the current value, then advances nextValue for the next
                // card.
                Long card = nextValue++;
                // Padding follows the same precision rule as the Redis path.
                double max = Math.pow(10,cardGenerateVO.getPrecision());
                String generateCard;
                if(card < max){
                    generateCard = String.format("%0"+cardGenerateVO.getPrecision()+"d",card);
                }else {
                    generateCard = card.toString();
                }
                cardList.add(generateCard);
            }
        }
        finally {
            // The unlock runs in finally, so the lock is released whether the database work
            // succeeds or throws.
            redissonTemplate.getRUnLook(cardGenerateVO.toString());
        }
        return ResponseUtil.getSuccessData(cardList);
    }


    public ResponseData<String> reset(CardGenerateResetVo cardGenerateResetVo) {
        return null;
    }
}
