/*
 * Queries and updates flight rows with MyBatis-Plus wrappers built per call and run by the
 * inherited ServiceImpl methods. Single-row lookups find a flight by code, by identity, date and
 * route, or by identity, date, direction and base airport. Lists filter by gate, by date plus
 * optional fields, or by a scheduled time window for flights whose travel message flag is still
 * false. The update methods set per-flight message flags or entity values by code, and one list
 * runs a custom mapper query returning FlightRecordVO records.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.mapper.BasicFlightMapper;
import com.quatatec.members.domain.model.entity.BasicFlightPO;
import com.quatatec.members.domain.service.IBasicFlightService;
import com.quatatec.members.feign.model.vo.FlightRecordVO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 航班表 服务实现类
 * </p>
 *
 */
@Service
public class BasicFlightServiceImpl extends ServiceImpl<BasicFlightMapper, BasicFlightPO> implements IBasicFlightService {


    private static final Logger log = LoggerFactory.getLogger(BasicFlightServiceImpl.class);

    @Override
    public BasicFlightPO detail(String basicFlightCode) {
        LambdaQueryWrapper<BasicFlightPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(BasicFlightPO::getBasicFlightCode, basicFlightCode);
        // Returns null when no flight has this code; several matches make getOne throw.
        return getOne(queryWrapper);
    }

    @Override
    public BasicFlightPO get(String flightIdentity, String flightScheduledDate, String iataOriginAirport, String iataDestinationAirport) {
        LambdaQueryWrapper<BasicFlightPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(BasicFlightPO::getFlightIdentity, flightIdentity);
        queryWrapper.eq(BasicFlightPO::getFlightScheduledDate, flightScheduledDate);
        queryWrapper.eq(BasicFlightPO::getIataOriginAirport, iataOriginAirport);
        queryWrapper.eq(BasicFlightPO::getIataDestinationAirport, iataDestinationAirport);
        // All four values must match, and the same at-most-one-row rule applies: two rows with
        // this identity, date and route make getOne throw.
        return getOne(queryWrapper);
    }

    @Override
    public BasicFlightPO getByFlightDirection(String flightIdentity, String flightScheduledDate, String flightDirection, String baseAirportIataCode) {
        LambdaQueryWrapper<BasicFlightPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(BasicFlightPO::getFlightIdentity, flightIdentity);
        queryWrapper.eq(BasicFlightPO::getFlightScheduledDate, flightScheduledDate);
        queryWrapper.eq(BasicFlightPO::getFlightDirection, flightDirection);
        queryWrapper.eq(BasicFlightPO::getBaseAirportIataCode, baseAirportIataCode);
        return getOne(queryWrapper);
    }

    @Override
    public List<BasicFlightPO> list(String gates, String flightDirection, LocalDateTime actualDoorOpenDateTimeStart) {
        LambdaQueryWrapper<BasicFlightPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BasicFlightPO::getFlightDirection, flightDirection);
        queryWrapper.ge(BasicFlightPO::getActualDoorOpenDateTime, actualDoorOpenDateTimeStart);
        // MySQL FIND_IN_SET looks for the argument as one whole element of the comma-separated
        // gates column and returns its 1-based position, or 0 when absent; {0} binds the argument
        // as a parameter. Example: argument 12 matches gates 10,12 but not 112.
        queryWrapper.apply("FIND_IN_SET({0}, gates) > 0", gates);
        return list(queryWrapper);
    }

    @Override
    public List<BasicFlightPO> list(String flightIdentity, String flightDate, String flightDirection, String iataOriginAirport, String destinationAirport) {
        LambdaQueryWrapper<BasicFlightPO> queryWrapper = new LambdaQueryWrapper<>();
        // Scheduled date is always filtered; a blank direction, identity, origin or destination
        // drops its clause.
        queryWrapper.eq(BasicFlightPO::getFlightScheduledDate, flightDate)
                    .eq(StringUtils.isNotBlank(flightDirection), BasicFlightPO::getFlightDirection, flightDirection)
                    .nested(StringUtils.isNotBlank(flightIdentity), wrapper -> {
                        // nested puts this OR in parentheses so it cannot escape the surrounding
                        // ANDs. Identity 123 matches a flightIdentity containing it, such as
                        // CA1234, or a slave_Flight list holding exactly 123, such as 123,CZ5.
                        wrapper.like(BasicFlightPO::getFlightIdentity, flightIdentity)
                                .or()
                                .apply("FIND_IN_SET({0}, slave_Flight) > 0", flightIdentity);
                    })
                    .eq(StringUtils.isNotBlank(iataOriginAirport), BasicFlightPO::getIataOriginAirport, iataOriginAirport)
                    .eq(StringUtils.isNotBlank(destinationAirport), BasicFlightPO::getIataDestinationAirport, destinationAirport);
        return list(queryWrapper);
    }

    @Override
    public List<BasicFlightPO> unTravelList(LocalDateTime scheduledTakeOffDateTimeStart, LocalDateTime scheduledTakeOffDateTimeEnd) {
        log.info("BasicFlightServiceImpl.unTravelList:{}, {}", scheduledTakeOffDateTimeStart, scheduledTakeOffDateTimeEnd);
        // Two queries: arrivals (A) are windowed on the scheduled departure from the previous
        // airport, departures (D) on the scheduled take-off. Both windows exclude their bounds,
        // and both keep only flightStatus 1 with msgTravelStatus false.
        LambdaQueryWrapper<BasicFlightPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.orderByAsc(BasicFlightPO::getFlightScheduledDate);
        queryWrapper.eq(BasicFlightPO::getFlightDirection, "A");
        queryWrapper.gt(BasicFlightPO::getScheduledPreviousAirportDepartureDateTime, scheduledTakeOffDateTimeStart);
        queryWrapper.lt(BasicFlightPO::getScheduledPreviousAirportDepartureDateTime, scheduledTakeOffDateTimeEnd);
        queryWrapper.eq(BasicFlightPO::getFlightStatus, "1");
        queryWrapper.eq(BasicFlightPO::getMsgTravelStatus, false);
        List<BasicFlightPO> listA = list(queryWrapper);
        log.info("BasicFlightServiceImpl.unTravelListA:{}", listA.size());

        // clear() drops all conditions and the ordering so the wrapper can be reused; without it
        // the D query would also require direction A and match nothing.
        queryWrapper.clear();
        queryWrapper.orderByAsc(BasicFlightPO::getFlightScheduledDate);
        queryWrapper.eq(BasicFlightPO::getFlightDirection, "D");
        queryWrapper.gt(BasicFlightPO::getScheduledTakeOffDateTime, scheduledTakeOffDateTimeStart);
        queryWrapper.lt(BasicFlightPO::getScheduledTakeOffDateTime, scheduledTakeOffDateTimeEnd);
        queryWrapper.eq(BasicFlightPO::getFlightStatus, "1");
        queryWrapper.eq(BasicFlightPO::getMsgTravelStatus, false);
        List<BasicFlightPO> listB = list(queryWrapper);
        log.info("BasicFlightServiceImpl.unTravelListB:{}", listB.size());

        // Arrivals come first, then departures; each half is ordered by scheduled date, but the
        // joined list is not re-sorted.
        listA.addAll(listB);
        return listA;
    }

    @Override
    public List<FlightRecordVO> list(List<String> basicFlightCodeList) {
        // Delegates to a custom mapper query that takes the code list and returns FlightRecordVO
        // rows, not entities.
        return this.baseMapper.list(basicFlightCodeList);
    }

    @Override
    public boolean update(String basicFlightCode, Boolean msgTravelStatus, Boolean msgBoardingStatus, Boolean msgDelayStatus, Boolean msgGatesUpdateStatus, Boolean msgBaggageUpdateStatus) {
        log.info("BasicFlightServiceImpl.update.basicFlightCode:{},msgTravelStatus:{},msgBoardingStatus:{},msgDelayStatus:{},msgGatesUpdateStatus:{},msgBaggageStatus:{}",
                basicFlightCode, msgTravelStatus, msgBoardingStatus, msgDelayStatus, msgGatesUpdateStatus, msgBaggageUpdateStatus);
        LambdaUpdateWrapper<BasicFlightPO> updateWrapper = Wrappers.lambdaUpdate();
        updateWrapper.eq(BasicFlightPO::getBasicFlightCode, basicFlightCode);
        // Only non-null flags enter the SET clause, so a caller can change one flag, for example
        // msgTravelStatus=true with the rest null, and leave the other four columns as they are.
        updateWrapper.set(msgTravelStatus != null, BasicFlightPO::getMsgTravelStatus, msgTravelStatus);
        updateWrapper.set(msgBoardingStatus != null, BasicFlightPO::getMsgBoardingStatus, msgBoardingStatus);
        updateWrapper.set(msgDelayStatus != null, BasicFlightPO::getMsgDelayStatus, msgDelayStatus);
        updateWrapper.set(msgGatesUpdateStatus != null, BasicFlightPO::getMsgGatesUpdateStatus, msgGatesUpdateStatus);
        updateWrapper.set(msgBaggageUpdateStatus != null, BasicFlightPO::getMsgBaggageUpdateStatus, msgBaggageUpdateStatus);
        // update reports true when at least one row was affected, so an unknown basicFlightCode
        // yields false.
        if (update(updateWrapper)) {
            log.info("BasicFlightServiceImpl.update.success");
            return true;
        } else {
            log.info("BasicFlightServiceImpl.update.fail");
            return false;
        }
    }

    @Override
    public boolean update(BasicFlightPO basicFlightPO) {
        LambdaQueryWrapper<BasicFlightPO> updateWrapper = Wrappers.lambdaQuery();
        // Rows are matched by the entity's basicFlightCode, not by primary key, and the entity's
        // values are written to each match; false means no row matched.
        updateWrapper.eq(BasicFlightPO::getBasicFlightCode, basicFlightPO.getBasicFlightCode());
        if (update(basicFlightPO, updateWrapper)) {
            log.info("BasicFlightServiceImpl.update2.success");
            return true;
        }
        return false;
    }
}
