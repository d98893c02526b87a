/*
 * Reads and updates member flight records through MyBatis-Plus. Each method builds a lambda query
 * or update wrapper over MbrFlightRecordPO and hands it to the inherited service calls or to the
 * mapper. Lookups match a record in one of three ways: by member code or certificate ID plus
 * flight identity and route, by basic flight code, or by record code. Paged listing and the
 * consume summary are delegated to custom mapper queries. focus() changes the follow state only on
 * records whose focus source is not 1, while getNextFlightRecord() reads only records whose focus
 * source is 1, so the two never touch the same rows.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.MbrFlightRecordMapper;
import com.quatatec.members.domain.model.dto.MbrFlightRecordConsumeDTO;
import com.quatatec.members.domain.model.entity.MbrFlightRecordPO;
import com.quatatec.members.domain.service.IMbrFlightRecordService;
import com.quatatec.members.feign.model.bo.FlightRecordListRequestParam;
import com.quatatec.members.feign.model.vo.FlightRecordVO;
import com.quatatec.utils.commonutils.DateUtils;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import java.time.LocalDateTime;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class MbrFlightRecordServiceImpl extends ServiceImpl<MbrFlightRecordMapper, MbrFlightRecordPO> implements IMbrFlightRecordService {

    /**
     * Every argument becomes an equality condition, including the flight date, which is compared
     * as the given string. A null argument yields a condition no row satisfies. MyBatis-Plus
     * getOne returns null when nothing matches and throws when more than one row matches.
     */
    @Override
    public MbrFlightRecordPO detail(String mbrMembersCode, String focusFlightNo, String focusFlightTime, String iataOriginAirport, String iataDestinationAirport) {
        log.info("MbrFlightRecordServiceImpl.detail:{},{},{},{},{}", mbrMembersCode, focusFlightNo, focusFlightTime, iataOriginAirport, iataDestinationAirport);
        LambdaQueryWrapper<MbrFlightRecordPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrFlightRecordPO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.eq(MbrFlightRecordPO::getFlightIdentity, focusFlightNo);
        queryWrapper.eq(MbrFlightRecordPO::getFlightDate, focusFlightTime);
        queryWrapper.eq(MbrFlightRecordPO::getOriginAirport, iataOriginAirport);
        queryWrapper.eq(MbrFlightRecordPO::getDestinationAirport, iataDestinationAirport);
        return this.getOne(queryWrapper);
    }

    /**
     * Same five-part match as the member-code lookup, keyed on certificate ID instead, with the
     * same getOne behaviour on zero or several matches.
     */
    @Override
    public MbrFlightRecordPO detailByCertificateId(String certificateId, String focusFlightNo, String focusFlightTime, String iataOriginAirport, String iataDestinationAirport) {
        log.info("MbrFlightRecordServiceImpl.detailByCertificateId:{},{},{},{},{}", certificateId, focusFlightNo, focusFlightTime, iataOriginAirport, iataDestinationAirport);
        LambdaQueryWrapper<MbrFlightRecordPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrFlightRecordPO::getCertificateId, certificateId);
        queryWrapper.eq(MbrFlightRecordPO::getFlightIdentity, focusFlightNo);
        queryWrapper.eq(MbrFlightRecordPO::getFlightDate, focusFlightTime);
        queryWrapper.eq(MbrFlightRecordPO::getOriginAirport, iataOriginAirport);
        queryWrapper.eq(MbrFlightRecordPO::getDestinationAirport, iataDestinationAirport);
        return this.getOne(queryWrapper);
    }

    /**
     * The transit code is always constrained, so a lookup without one matches only rows whose
     * transit code is empty, never rows that carry a transit code.
     */
    @Override
    public MbrFlightRecordPO detail(String mbrMembersCode, String basicFlightCode, String transitBasicFlightCode) {
        LambdaQueryWrapper<MbrFlightRecordPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrFlightRecordPO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.eq(MbrFlightRecordPO::getBasicFlightCode, basicFlightCode);
        // A null, empty or whitespace-only argument takes the empty-string branch. A row whose
        // transit code is NULL rather than empty matches neither branch.
        if (StringUtils.isNotBlank(transitBasicFlightCode)) {
            queryWrapper.eq(MbrFlightRecordPO::getTransitBasicFlightCode, transitBasicFlightCode);
        } else {
            // direct flights are stored with an empty transit code
            queryWrapper.eq(MbrFlightRecordPO::getTransitBasicFlightCode, "");
        }
        return this.getOne(queryWrapper);
    }

    /**
     * The filtering itself lives in the mapper's custom list query; this method only turns pageNum
     * and pageSize into the Page it needs. The page is typed to FlightRecordVO, so rows come back
     * in the view shape.
     */
    @Override
    public IPage<FlightRecordVO> list(FlightRecordListRequestParam param) {
        log.info("MbrFlightRecordServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        Page<FlightRecordVO> userPage = new Page<>(param.getPageNum(), param.getPageSize());
        return this.baseMapper.list(userPage, param);
    }

    @Override
    public List<MbrFlightRecordPO> list(String basicFlightCode) {
        // A single page of 1000 rows caps the result. With 1500 matches only 1000 come back, in
        // whatever order the database yields, since no ordering is set.
        Page<MbrFlightRecordPO> userPage = new Page<>(1, 1000);
        LambdaQueryWrapper<MbrFlightRecordPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrFlightRecordPO::getBasicFlightCode, basicFlightCode);
        return this.page(userPage, queryWrapper).getRecords();
    }

    @Override
    public MbrFlightRecordPO detail(String mbrFlightRecordCode) {
        log.info("MbrFlightRecordServiceImpl.detail:{}", mbrFlightRecordCode);
        LambdaQueryWrapper<MbrFlightRecordPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrFlightRecordPO::getMbrFlightRecordCode, mbrFlightRecordCode);
        return this.getOne(queryWrapper);
    }

    @Override
    public MbrFlightRecordConsumeDTO getConsume(String mbrMembersCode) {
        // The mapper receives the member code together with tomorrow's date, taken from the
        // current local time and formatted by DateUtils.formatYyyymmdd.
        return this.baseMapper.getConsume(mbrMembersCode, DateUtils.formatYyyymmdd(LocalDateTime.now().plusDays(1)));
    }

    @Override
    public boolean focus(String mbrFlightRecordCode, Integer focusStatus, Integer focusType) {
        log.info("MbrFlightRecordServiceImpl.focus:{},{},{}", mbrFlightRecordCode, focusStatus, focusType);
        LambdaUpdateWrapper<MbrFlightRecordPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(MbrFlightRecordPO::getMbrFlightRecordCode, mbrFlightRecordCode);
        // Records whose focus source is 1 are excluded, so this call never alters them. It returns
        // false if the code names only such a record.
        updateWrapper.ne(MbrFlightRecordPO::getFocusSource, 1);
        updateWrapper.set(MbrFlightRecordPO::getFocusStatus, focusStatus);
        // focusStatus is unboxed here, so it must not be null. Any value other than 1 takes the
        // unfollow branch.
        if (focusStatus == 1) {
            updateWrapper.set(MbrFlightRecordPO::getFlightAddMethod, 2);
            updateWrapper.set(MbrFlightRecordPO::getFocusType, focusType);
        } else {
            // Unfollowing clears the add method with a literal SQL fragment and leaves the focus
            // type as it was.
            updateWrapper.setSql("flight_add_method = null");
        }
        return this.update(updateWrapper);
    }

    @Override
    public MbrFlightRecordPO getNextFlightRecord(String mbrMembersCode) {
        // A page size of 1 with ascending flight datetime fetches only the earliest qualifying
        // flight.
        Page<MbrFlightRecordPO> userPage = new Page(1, 1);
        LambdaQueryWrapper<MbrFlightRecordPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.orderByAsc(MbrFlightRecordPO::getFlightDatetime);
        queryWrapper.eq(MbrFlightRecordPO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.eq(MbrFlightRecordPO::getFocusType, 1);
        queryWrapper.eq(MbrFlightRecordPO::getFocusSource, 1);
        queryWrapper.eq(MbrFlightRecordPO::getFlightAddMethod, 1);
        // Only flights strictly after the current time count, so a flight at this instant or
        // earlier is skipped.
        queryWrapper.gt(MbrFlightRecordPO::getFlightDatetime, LocalDateTime.now());
        Page<MbrFlightRecordPO> records = this.baseMapper.selectPage(userPage, queryWrapper);
        if (!records.getRecords().isEmpty()) {
            return records.getRecords().get(0);
        }
        // Returns null rather than throwing when no future record matches.
        return null;
    }

    @Override
    public boolean updateMbrMembersCode(String mbrFlightRecordCode, String mbrMembersCode) {
        // A blank member code returns false before any database call, so the conditional set below
        // always applies when it is reached.
        if (StringUtils.isBlank(mbrMembersCode)) {
            return false;
        }
        LambdaUpdateWrapper<MbrFlightRecordPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(MbrFlightRecordPO::getMbrFlightRecordCode, mbrFlightRecordCode);
        updateWrapper.set(StringUtils.isNotBlank(mbrMembersCode), MbrFlightRecordPO::getMbrMembersCode, mbrMembersCode);
        return this.update(updateWrapper);
    }
}
