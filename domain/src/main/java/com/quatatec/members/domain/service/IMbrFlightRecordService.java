package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.MbrFlightRecordConsumeDTO;
import com.quatatec.members.domain.model.entity.MbrFlightRecordPO;
import com.quatatec.members.feign.model.bo.FlightRecordListRequestParam;
import com.quatatec.members.feign.model.vo.FlightRecordVO;

import java.util.List;

/**
 * <p>
 * t_mbr_flight_record
 * </p>
 *
 * 航班动态
 */
public interface IMbrFlightRecordService extends IService<MbrFlightRecordPO> {

    /**
     * Obtain flight information details based on the flight information with passenger information
     * @param memberCode
     * @param flightNo
     * @param date
     * @param departure
     * @param arrival
     * @return
     */
    MbrFlightRecordPO detail(String memberCode, String flightNo, String date, String departure, String arrival);

    /**
     * Obtain flight record details based on flight information and passenger certificate information
     * @param certificateId
     * @param flightNo
     * @param date
     * @param departure
     * @param arrival
     * @return
     */
    MbrFlightRecordPO detailByCertificateId(String certificateId, String flightNo, String date, String departure, String arrival);

    /**
     * Obtain flight information based on flight information
     * @param memberCode
     * @param basicFlightCode
     * @param transitBasicFlightCode
     * @return
     */
    MbrFlightRecordPO detail(String memberCode, String basicFlightCode, String transitBasicFlightCode);

    /**
     * list flight record
     * @param requestParam
     * @return
     */
    IPage<FlightRecordVO> list(FlightRecordListRequestParam requestParam);

    /**
     * Query flight records
     * @param basicFlightCode
     * @return
     */
    List<MbrFlightRecordPO> list(String basicFlightCode);

    /**
     * Query flight information details
     * @param flightRecordCode
     * @return
     */
    MbrFlightRecordPO detail(String flightRecordCode);

    /**
     * Obtain passenger air flight consumption data
     * @param memberCode
     * @return
     */
    MbrFlightRecordConsumeDTO getConsume(String memberCode);

    /**
     * favorite
     * @param flightRecordCode
     * @param focusStatus
     * @param focusType
     * @return
     */
    boolean focus(String flightRecordCode, Integer focusStatus, Integer focusType);

    /**
     * get next flight record
     * @param memberCode
     * @return
     */
    MbrFlightRecordPO getNextFlightRecord(String memberCode);

    /**
     * update member code
     * @param flightRecordCode
     * @param memberCode
     * @return
     */
    boolean updateMbrMembersCode(String flightRecordCode, String memberCode);
}
