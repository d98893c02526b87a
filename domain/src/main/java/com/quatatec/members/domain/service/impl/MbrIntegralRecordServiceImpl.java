/*
 * Reads the member points ledger, in which each record keeps the points still available from it
 * and when they expire. list pages through records, highest id first, with optional filters.
 * availableIntegralList pages through one member's records that still hold points.
 * detailByChangeBills looks up a single record from the fields of a change, and
 * getAboutExpireIntegral sums the points expiring between now and a given time.
 * getExpireIntegralList pages through records already past expiry that still hold points, and none
 * of these methods writes.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrIntegralRecordMapper;
import com.quatatec.members.domain.model.entity.MbrIntegralRecordPO;
import com.quatatec.members.domain.service.IMbrIntegralRecordService;
import com.quatatec.members.feign.model.bo.MbrIntegralRecordDetailByChangeBillsDTO;
import com.quatatec.members.feign.model.bo.MbrIntegralRecordListRequestParam;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 积分流水表 服务实现类
 * </p>
 */
@Service
public class MbrIntegralRecordServiceImpl extends ServiceImpl<MbrIntegralRecordMapper, MbrIntegralRecordPO> implements IMbrIntegralRecordService {
    private static final Logger log = LoggerFactory.getLogger(MbrIntegralRecordServiceImpl.class);

    @Override
    public IPage<MbrIntegralRecordPO> list(MbrIntegralRecordListRequestParam param) {
        log.info("MbrIntegralRecordServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // The third argument asks for a count query, so the page carries the total as well as the
        // rows.
        Page<MbrIntegralRecordPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(), true);

        LambdaQueryWrapper<MbrIntegralRecordPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.orderByDesc(MbrIntegralRecordPO::getId);
        // The boolean first argument adds the condition only when the value is not blank, which
        // has the same effect as the if blocks below. A blank filter means that column is not
        // filtered.
        queryWrapper.eq(StringUtils.isNotBlank(param.getMbrMembersCode()), MbrIntegralRecordPO::getMbrMembersCode, param.getMbrMembersCode());
        queryWrapper.eq(StringUtils.isNotBlank(param.getMbrIntegralRecordCode()), MbrIntegralRecordPO::getMbrIntegralRecordCode, param.getMbrIntegralRecordCode());
        if (StringUtils.isNotBlank(param.getCardNo())) {
            queryWrapper.eq(MbrIntegralRecordPO::getCardNo, param.getCardNo());
        }
        if (param.getChangeWay() != null) {
            queryWrapper.eq(MbrIntegralRecordPO::getChangeWay, param.getChangeWay());
        }
        if (param.getBusinessWay() != null) {
            queryWrapper.eq(MbrIntegralRecordPO::getBusinessWay, param.getBusinessWay());
        }
        // The date range is half-open: a record changed exactly at the start time is included, and
        // one changed exactly at the end time is not, so back-to-back ranges never share a record.
        if(param.getChangeDateStart() != null){
            queryWrapper.ge(MbrIntegralRecordPO::getChangeDate,param.getChangeDateStart());
        }
        if(param.getChangeDateEnd() != null){
            queryWrapper.lt(MbrIntegralRecordPO::getChangeDate,param.getChangeDateEnd());
        }
        return this.page(userPage, queryWrapper);
    }

    @Override
    public IPage<MbrIntegralRecordPO> availableIntegralList(String mbrMembersCode, List<String> mbrIntegralRecordCodeList, Integer pageNum, Integer pageSize) {

        log.info("MbrIntegralRecordServiceImpl.availableIntegralList:{}", mbrMembersCode);

        Page<MbrIntegralRecordPO> userPage = new Page<>(pageNum, pageSize, true);

        LambdaQueryWrapper<MbrIntegralRecordPO> queryWrapper = Wrappers.lambdaQuery();
        // Ascending record code keeps the order stable from page to page, and records with no
        // points left are skipped.
        queryWrapper.orderByAsc(MbrIntegralRecordPO::getMbrIntegralRecordCode);
        queryWrapper.eq(MbrIntegralRecordPO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.gt(MbrIntegralRecordPO::getAvailableIntegral, 0);

        // A null or empty code list means no limit on record codes, so every record of the member
        // with points left is returned, not an empty page.
        if (CollectionUtils.isNotEmpty(mbrIntegralRecordCodeList)) {
            queryWrapper.in(MbrIntegralRecordPO::getMbrIntegralRecordCode, mbrIntegralRecordCodeList);
        }

        return this.page(userPage, queryWrapper);
    }

    @Override
    public MbrIntegralRecordPO detailByChangeBills(MbrIntegralRecordDetailByChangeBillsDTO dto) {

        log.info("MbrIntegralRecordServiceImpl.detailByChangeBills:{}", JacksonUtil.bean2Json(dto));

        String mbrMembersCode = dto.getMbrMembersCode();
        String changeBills = dto.getChangeBills();
        String changeSource = dto.getChangeSource();
        Integer businessWay = dto.getBusinessWay();
        LocalDateTime changeDate = dto.getChangeDate();

        // Every condition is optional and is added only when its value is given. The supplied
        // filters need to pick out one record, because getOne throws when several rows match and
        // returns null when none do.
        LambdaQueryWrapper<MbrIntegralRecordPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(StringUtils.isNotBlank(mbrMembersCode), MbrIntegralRecordPO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.eq(businessWay != null, MbrIntegralRecordPO::getBusinessWay, businessWay);

        if (StringUtils.isNotBlank(changeBills)) {
            queryWrapper.eq(MbrIntegralRecordPO::getChangeBills, changeBills);
        }
        if (StringUtils.isNotBlank(dto.getBusinessCode())) {
            queryWrapper.eq(MbrIntegralRecordPO::getBusinessCode, dto.getBusinessCode());
        }
        if (changeDate != null) {
            // This is an exact match on the timestamp, not a range.
            queryWrapper.eq(MbrIntegralRecordPO::getChangeDate, changeDate);
        }
        if (StringUtils.isNotBlank(changeSource)) {
            queryWrapper.eq(MbrIntegralRecordPO::getChangeSource, changeSource);
        }

        if (StringUtils.isNotBlank(dto.getAirportNo())) {
            queryWrapper.eq(MbrIntegralRecordPO::getAirportNo, dto.getAirportNo());
        }
        if (StringUtils.isNotBlank(dto.getIndustryNo())) {
            queryWrapper.eq(MbrIntegralRecordPO::getIndustryNo, dto.getIndustryNo());
        }
        if (StringUtils.isNotBlank(dto.getMerchantNo())) {
            queryWrapper.eq(MbrIntegralRecordPO::getMerchantNo, dto.getMerchantNo());
        }

        return this.getOne(queryWrapper);
    }

    @Override
    public int getAboutExpireIntegral(String mbrMembersCode, LocalDateTime expiredTime) {

        log.info("MbrIntegralRecordServiceImpl.aboutExpireIntegral:{},{}", mbrMembersCode, expiredTime);

        LambdaQueryWrapper<MbrIntegralRecordPO> queryWrapper = Wrappers.lambdaQuery();

        // The window is points still available whose expiry is at or after now and no later than
        // expiredTime, with both ends inclusive. If expiredTime is earlier than now, no record can
        // match.
        queryWrapper.eq(MbrIntegralRecordPO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.gt(MbrIntegralRecordPO::getAvailableIntegral, 0);
        queryWrapper.le(MbrIntegralRecordPO::getExpiredTime, expiredTime);
        queryWrapper.ge(MbrIntegralRecordPO::getExpiredTime, LocalDateTime.now());

        Integer sumAvailableIntegral = baseMapper.selectSumAvailableIntegral(queryWrapper);

        log.info("MbrIntegralRecordServiceImpl.aboutExpireIntegral:{}", sumAvailableIntegral);

        // A null sum becomes 0, so the caller always gets a number.
        return sumAvailableIntegral == null ? 0 : sumAvailableIntegral;


    }

    @Override
    public IPage<MbrIntegralRecordPO> getExpireIntegralList(String mbrMembersCode, long minId, int pageNum, int pageSize) {

        // This Page constructor also runs the count query for the total.
        Page<MbrIntegralRecordPO> page = new Page<>(pageNum, pageSize);
        LambdaQueryWrapper<MbrIntegralRecordPO> query = new LambdaQueryWrapper<>();
        // Expired means an expiry strictly before now, which does not overlap the at-or-after-now
        // window that getAboutExpireIntegral uses at the same instant.
        query.lt(MbrIntegralRecordPO::getExpiredTime, LocalDateTime.now());
        query.gt(MbrIntegralRecordPO::getAvailableIntegral, 0);
        // Rows come in ascending id above minId, so a caller can pass the largest id of the
        // previous batch to move forward. For example, with minId 100 and pageSize 50, the page
        // holds up to 50 matching rows, all with ids greater than 100.
        query.gt(MbrIntegralRecordPO::getId, minId);
        query.orderByAsc(MbrIntegralRecordPO::getId);
        // A blank member code returns expired records of every member.
        if (StringUtils.isNotBlank(mbrMembersCode)) {
            query.eq(MbrIntegralRecordPO::getMbrMembersCode, mbrMembersCode);
        }

        return this.page(page, query);
    }
}
