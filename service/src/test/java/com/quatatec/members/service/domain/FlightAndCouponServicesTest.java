/*
 * Calls the flight, flight-record and external-coupon domain services on the Spring context
 * directly, without HTTP. One test saves a flight and a member flight record and lists the records
 * by member code; it expects the one record, joined with the flight's airline and destination. The
 * other imports a single external coupon number and asks for it twice, expecting it to be handed
 * out the first time only. Codes carry a base-36 nanoTime suffix, so rows from other runs are not
 * matched.
 */
package com.quatatec.members.service.domain;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.quatatec.members.domain.model.dto.CouponExternalRecordAddRequestDTO;
import com.quatatec.members.domain.model.entity.BasicFlightPO;
import com.quatatec.members.domain.model.entity.MbrFlightRecordPO;
import com.quatatec.members.domain.service.IBasicFlightService;
import com.quatatec.members.domain.service.ICouponExternalRecordService;
import com.quatatec.members.domain.service.IMbrFlightRecordService;
import com.quatatec.members.feign.model.bo.FlightRecordListRequestParam;
import com.quatatec.members.feign.model.vo.FlightRecordVO;

/**
 * 航班与航班记录, 外部券码: 经 domain 服务写入 MariaDB 后按服务的查询与规则读回.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FlightAndCouponServicesTest {

    @Autowired
    private IBasicFlightService basicFlightService;

    @Autowired
    private IMbrFlightRecordService mbrFlightRecordService;

    @Autowired
    private ICouponExternalRecordService couponExternalRecordService;

    @Test
    void memberFlightRecordListJoinsTheStoredFlight() {
        // Base 36 keeps the suffix short; for example, a nanoTime of 1000000 gives "lfls".
        String u = Long.toString(System.nanoTime(), 36);
        BasicFlightPO flight = new BasicFlightPO();
        flight.setBasicFlightCode("BF" + u);
        flight.setFlightIdentity("MU5101");
        flight.setFlightScheduledDate("2024-05-01");
        flight.setAirlineCn("东方航空");
        flight.setIataOriginAirport("SHA");
        flight.setIataDestinationAirport("PEK");
        flight.setFlightStatus(1);
        basicFlightService.save(flight);
        MbrFlightRecordPO record = new MbrFlightRecordPO();
        record.setMbrFlightRecordCode("FR" + u);
        record.setMbrMembersCode("M" + u);
        // The record reaches the flight only through this code; airline and destination are set
        // only on the flight, so they show up in the VO only if list joins the two.
        record.setBasicFlightCode("BF" + u);
        record.setFlightIdentity("MU5101");
        record.setFlightDate("2024-05-01");
        record.setSeatNo("12A");
        mbrFlightRecordService.save(record);

        FlightRecordListRequestParam param = new FlightRecordListRequestParam();
        param.setMbrMembersCode("M" + u);
        // Only the member code is set, and list answers a page.
        IPage<FlightRecordVO> page = mbrFlightRecordService.list(param);

        // The member code is unique to this run, so exactly one record can match.
        assertThat(page.getTotal()).isEqualTo(1);
        FlightRecordVO vo = page.getRecords().get(0);
        assertThat(vo.getMbrFlightRecordCode()).isEqualTo("FR" + u);
        assertThat(vo.getSeatNo()).isEqualTo("12A");
        assertThat(vo.getAirlineCn()).isEqualTo("东方航空");
        assertThat(vo.getIataDestinationAirport()).isEqualTo("PEK");
    }

    @Test
    void importedExternalCouponCodeIsHandedOutOnlyOnce() {
        String u = Long.toString(System.nanoTime(), 36);
        // One coupon number is imported under definition "CD" + u and sum code "CS" + u.
        couponExternalRecordService.add(CouponExternalRecordAddRequestDTO.builder()
                .couponDefinitionCode("CD" + u).couponExternalSumCode("CS" + u)
                .couponNo("EXT" + u).couponName("外部券").importStatus(true).build());

        // Two different users ask for the same definition and sum code. The first gets "EXT" + u;
        // the second gets null, because the only number is already taken.
        String first = couponExternalRecordService.useCoupon("CD" + u, "U1" + u, Collections.singletonList("CS" + u));
        String second = couponExternalRecordService.useCoupon("CD" + u, "U2" + u, Collections.singletonList("CS" + u));

        assertThat(first).isEqualTo("EXT" + u);
        assertThat(second).isNull();
    }
}
