/*
 * Turns an order message into growth points through a shared flow. consume drops repeats of the
 * same order seen within a short window, companies without a growth configuration, unknown members
 * and orders the subclass rule rejects. It then runs the subclass's consumeInternal inside one
 * transaction. Subclasses supply getBusinessKey, which namespaces the repeat-check keys, as well
 * as the order rule and the actual booking. The helpers below let them check whether an order is
 * already recorded, work out how much of today's cap is left, update the member's total through
 * the delegate and build the record row. Member details come from a one-minute Redis cache, filled
 * from the member table on a miss.
 */
package com.quatatec.members.service.services.growth;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.models.bo.MemberBo;
import com.quatatec.members.facade.models.bo.MemberOrderBo;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPO;
import com.quatatec.members.facade.models.po.MbrGrowthRecordPOExample;
import com.quatatec.members.facade.service.growth.MemberOrderGrowthConsume;
import com.quatatec.members.service.mappers.MbrGrowthConfigPOMapper;
import com.quatatec.members.service.mappers.MbrGrowthNumPOMapper;
import com.quatatec.members.service.mappers.MbrGrowthRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.redisutils.RedissonTemplate;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 消费MQ消息之成长值处理基类
 **/
public abstract class AbstractGrowthOrderConsume implements MemberOrderGrowthConsume {

    private static final Logger log = LoggerFactory.getLogger(AbstractGrowthOrderConsume.class);

    @Autowired
    private RedissonTemplate redissonTemplate;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private MbrGrowthConfigPOMapper growthConfigPoMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private MbrGrowthRecordPOMapper growthRecordPoMapper;

    /**
     * This mapper is protected, unlike the other collaborators, so subclasses can reach the
     * growth-number table directly; nothing in this class reads it.
     */
    @Autowired
    protected MbrGrowthNumPOMapper growthNumPoMapper;

    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    /**
     * Prefix of the Redis key under which getCacheMember stores the trimmed member snapshot.
     */
    private final String prefixCacheMember = "prefix-cache-member";

    /**
     * Built once from the injected transaction manager with default settings, and used only to
     * wrap consumeInternal.
     */
    private final TransactionTemplate transactionTemplate;

    /**
     * Subclasses must pass a PlatformTransactionManager up through this constructor, since there
     * is no no-arg form.
     */
    public AbstractGrowthOrderConsume(PlatformTransactionManager transactionManager) {
        this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    /**
     * The checks run before any write, and each failing one only logs and returns, so a rejected
     * message leaves the database untouched; only the last step writes, inside a transaction.
     */
    @Override
    public void consume(MemberOrderBo memberOrderBo) {

        //加入redis锁，锁住此订单,防止并发消息
        Boolean exists = exists(memberOrderBo, 5L, TimeUnit.SECONDS);
        // True means another delivery of the same order already holds the lock or set the marker
        // within the last five seconds, so this one is dropped.
        if (exists){
            log.info("重复的消息");
            return;
        }

        //判断当前企业是否配置成长值基础信息
        final GrowthConfigBO configBO = growthComponentDelegate.queryGrowthConfig(memberOrderBo.getSysCompanyId(), memberOrderBo.getBrandId());
        // A null config means the company and brand have no growth setup, so no growth is booked
        // for this order.
        if (configBO == null) {
            log.info("当前企业未配置成长值基础信息:sysCompanyId:{},brandId:{}", memberOrderBo.getSysCompanyId(), memberOrderBo.getBrandId());
            return;
        }

        //基础会员信息
        final MemberBo memberBo = getCacheMember(memberOrderBo);
        // Null comes back only when neither the cache nor the member table knows this member code.
        if (memberBo == null) {
            log.info("会员不存在或会员不可用");
            return;
        }

        //校验是否是需要成长值的订单:true 需要计算成长值 false 不需要计算成长值
        if (!validateGrowthConfigRule(memberOrderBo,configBO)){
            return;
        }

        //加入事务
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            // Spring's TransactionTemplate rolls back on a runtime exception from consumeInternal,
            // and the Integer it returns is discarded here.
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                consumeInternal(memberOrderBo, configBO, memberBo);
            }
        });
    }

    /**
     *  校验是否是需要成长值的订单:true 需要计算成长值 false 不需要计算成长值
     * @return
     */
    protected abstract boolean validateGrowthConfigRule(MemberOrderBo memberOrderBo,GrowthConfigBO configBO);

    /**
     * 消费MQ消息的内部处理方式
     * @param memberOrderBo
     * @param configBO
     * @param memberBo
     */
    protected abstract Integer consumeInternal(MemberOrderBo memberOrderBo, GrowthConfigBO configBO, MemberBo memberBo);

    /**
     * 获取会员基础信息
     * @param memberOrderBo
     * @return
     */
    protected MemberBo getCacheMember(MemberOrderBo memberOrderBo) {
        // The cache key is the prefix followed by company, brand and member code, separated by
        // colons.
        StringBuilder sb = new StringBuilder();
        // For example, company 10, brand 3 and member M01 give prefix-cache-member:10:3:M01.
        sb.append(prefixCacheMember).append(':').append(memberOrderBo.getSysCompanyId()).append(':').append(memberOrderBo.getBrandId()).append(':').append(memberOrderBo.getMemberCode());

        //查询redis缓存
        String cacheMember = stringRedisTemplate.opsForValue().get(sb.toString());
        // A blank or missing cached value falls through to the database lookup.
        if (StringUtils.isNotBlank(cacheMember)) {
            return JacksonUtil.json2Objs(cacheMember, MemberBo.class);
        }

        //查询数据库
        MemberInfoModel member = new MemberInfoModel();
        member.setSysCompanyId(memberOrderBo.getSysCompanyId());
        member.setBrandId(memberOrderBo.getBrandId());
        member.setMemberCode(memberOrderBo.getMemberCode());
        // The lookup uses only company, brand and member code.
        MemberInfoModel memberModel = memberInfoMapper.findMemberInfoByMemberModel(member);
        if (memberModel == null) {
            return null;
        }

        //序列化后写入缓存
        MemberBo cacheMemberBo = new MemberBo();
        // Only code, card number, phone and name are cached, so a MemberBo from this method
        // carries just these four fields, whether it came from the cache or the table.
        cacheMemberBo.setMemberCode(memberModel.getMemberCode());
        cacheMemberBo.setCardNo(memberModel.getCardNo());
        cacheMemberBo.setPhone(memberModel.getPhone());
        cacheMemberBo.setName(memberModel.getName());

        // With the one-minute expiry, a change to these fields can go unseen by consumers for up
        // to a minute.
        stringRedisTemplate.opsForValue().set(sb.toString(), JacksonUtil.bean2Json(cacheMemberBo), 1L, TimeUnit.MINUTES);

        return cacheMemberBo;
    }

    /**
     * 获取业务存储KEY
     *
     * @return
     */
    protected abstract String getBusinessKey();

    /**
     * The existence check is read before getRLock is called on the same key, and an atomic
     * set-if-absent marker decides which concurrent call comes first. The key is the business key, company, brand and order
     * number joined as they are. This keeps keys apart per subclass.
     */
    protected Boolean exists(MemberOrderBo memberOrderBo, Long time, TimeUnit timeUnit){
        StringBuilder sb = new StringBuilder();
        // No separators are added, so a business key K with company 10, brand 3 and order 55
        // yields K10355.
        sb.append(getBusinessKey()).append(memberOrderBo.getSysCompanyId()).append(memberOrderBo.getBrandId())
                .append(memberOrderBo.getOrderNo());
        // Read before the lock call, so this shows whether a lock was already present when this
        // delivery arrived.
        Boolean exists = redissonTemplate.isExistsRLock(sb.toString());
        redissonTemplate.getRLock(sb.toString(), time, timeUnit);
        // Redis set-if-absent with expiry is atomic, so only one of several concurrent deliveries
        // gets true; the marker lasts the same time window passed in from consume.
        Boolean marked = stringRedisTemplate.opsForValue().setIfAbsent(sb.toString() + ":consume", "1", time, timeUnit);
        // A delivery counts as a repeat when a lock already existed or the marker could not be
        // set; a null reply is treated as no lock for exists and as not set for marked.
        return Boolean.TRUE.equals(exists) || !Boolean.TRUE.equals(marked);
    }

    /**
     * 判断是否累积当前订单
     * @param memberOrderBo
     * @return true 表示已经存在此订单 false 表示不存在此订单
     */
    protected boolean judgeRecord(MemberOrderBo memberOrderBo,Integer businessType) {
        // The match is on company, brand, business type and order number as source, not on member
        // code.
        MbrGrowthRecordPOExample example = new MbrGrowthRecordPOExample();
        example.createCriteria()
                .andSysCompanyIdEqualTo(memberOrderBo.getSysCompanyId())
                .andBrandIdEqualTo(memberOrderBo.getBrandId())
                .andBusinessTypeEqualTo(businessType)
                .andSourceEqualTo(memberOrderBo.getOrderNo());

        long count = growthRecordPoMapper.countByExample(example);
        // One matching row is enough to treat the order as already booked.
        if (count>0) {
            log.info("此订单已经处理过，重复的订单 memberCode:{},orderNo:{}", memberOrderBo.getMemberCode(), memberOrderBo.getOrderNo());
            return true;
        }

        return false;
    }

    /**
     * 计算当前订单可获取的成长值
     * @return
     */
    protected Integer calcAvailableGrowthNum(MemberOrderBo memberOrderBo, GrowthConfigBO configBO) {

        // This is the configured daily cap; null means unlimited, and callers then get null as the
        // available amount.
        Integer availableGrowth = configBO.getLimitGrowth();
        if (configBO.getLimitGrowth() == null) {
            //没有成长值限制
            return availableGrowth;
        }

        //有成长值上限
        //查询成长值记录表，统计当天会员通过业务类型不为0方式获取的成长值
        MbrGrowthRecordPOExample recordPoExample = new MbrGrowthRecordPOExample();
        // Selects today's valid change-type-0 rows for this member, from the start to the end of
        // the current day by the server clock.
        recordPoExample.createCriteria()
                .andSysCompanyIdEqualTo(memberOrderBo.getSysCompanyId())
                .andBrandIdEqualTo(memberOrderBo.getBrandId())
                .andMemberCodeEqualTo(memberOrderBo.getMemberCode())
                .andChangeTypeEqualTo(0)
                .andCreateDateGreaterThanOrEqualTo(DateUtil.beginOfDay(new Date()))
                .andCreateDateLessThan(DateUtil.endOfDay(new Date()))
                .andValidEqualTo(true);
        List<MbrGrowthRecordPO> growthRecordPoList = growthRecordPoMapper.selectByExample(recordPoExample);
        if (CollectionUtil.isNotEmpty(growthRecordPoList)) {
            // Rows with no real growth or with business type 0 are left out of the sum; for
            // example, a cap of 100 with counted rows of 30 and 40 leaves 100 - 70 = 30.
            Optional<Integer> integerOptional = growthRecordPoList.stream()
                    .filter(record -> record.getRealGrowthNum() != null)
                    .filter(record -> !record.getBusinessType().equals(0))
                    .map(record -> record.getRealGrowthNum())
                    .reduce((x, y) -> x + y);
            // When no row qualifies, the full cap is returned unchanged.
            if (integerOptional.isPresent()) {
                //计算当前订单剩余当可获取的成长值
                availableGrowth = configBO.getLimitGrowth() - integerOptional.get();
                // Clamped at zero, so a cap of 100 with 120 already earned gives 0 rather than
                // -20.
                if (availableGrowth.compareTo(0) < 0) {
                    availableGrowth = 0;
                }
            }
        }

        return availableGrowth;
    }

    /**
     * Hands the change to the delegate, keyed by company, brand and member code, and returns its
     * result; CommonGrowthConsume stores that result as the total after the change.
     */
    protected Integer saveAndGetMemberGrowth(MemberOrderBo memberOrderBo, Integer addUpGrowth) {
        return growthComponentDelegate.saveAndGetMemberGrowth(memberOrderBo.getSysCompanyId(), memberOrderBo.getBrandId(), memberOrderBo.getMemberCode(), addUpGrowth);
    }

    /**
     * Reads the member's current total through the same delegate key.
     */
    protected Integer getMemberGrowth(MemberOrderBo memberOrderBo){
       return  growthComponentDelegate.getMemberGrowth(memberOrderBo.getSysCompanyId(),memberOrderBo.getBrandId(),memberOrderBo.getMemberCode());
    }

    /**
     * 构建成长值记录
     * @param memberOrderBo
     * @param configBO
     * @param memberBo
     * @param countGrowth
     * @param realGrowth
     * @param growthNumAfter
     * @return
     */
    protected MbrGrowthRecordPO builderGrowthRecord(MemberOrderBo memberOrderBo, GrowthConfigBO configBO,MemberBo memberBo, Integer countGrowth,
                                                  Integer realGrowth, Integer growthNumAfter,Integer changeType) {

        // Only fills the row and inserts nothing, so the caller must persist it; businessType and
        // businessDetail stay unset, unlike in CommonGrowthConsume.insertGrowthRecord.
        MbrGrowthRecordPO record = new MbrGrowthRecordPO();
        record.setSysCompanyId(memberOrderBo.getSysCompanyId());
        record.setBrandId(memberOrderBo.getBrandId());
        record.setMemberCode(memberOrderBo.getMemberCode());
        record.setCardNo(memberBo.getCardNo());
        record.setMemberName(memberBo.getName());
        record.setPhone(memberBo.getPhone());
        record.setChangeType(changeType);
        // calcGrowthNum holds the amount asked for before capping, realGrowthNum the amount
        // applied, and countGrowthNum the member's total afterwards.
        record.setCalcGrowthNum(countGrowth);
        record.setRealGrowthNum(realGrowth);
        record.setCountGrowthNum(growthNumAfter);
        record.setChangeTime(new Date());
        // The config in force is stored as JSON, so the row shows which rules produced it.
        record.setConditional(JacksonUtil.bean2Json(configBO));
        // The order number as source is what judgeRecord later matches on.
        record.setSource(memberOrderBo.getOrderNo());
        record.setValid(true);
        record.setCreateDate(new Date());
        // User id 0 and a fixed name mark the row as written by this consumer rather than by a
        // person.
        record.setCreateUserId(0L);
        record.setCreateUserName("消费订单处理成长值");

        return record;
    }



}
