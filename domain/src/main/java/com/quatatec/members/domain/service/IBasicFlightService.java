package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.BasicFlightPO;
import com.quatatec.members.feign.model.vo.FlightRecordVO;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * t_basic_flight
 * </p>
 *
 * 航班
 */
public interface IBasicFlightService extends IService<BasicFlightPO> {

    /**
     * Query flight information details
     * @param flightCode
     * @return
     */
    BasicFlightPO detail(String flightCode);

    /**
     * Query flight information details
     * @param flightNo
     * @param flightDate
     * @param departure
     * @param arrival
     * @return
     */
    BasicFlightPO get(String flightNo, String flightDate, String departure, String arrival);

    /**
     * Query flight information transfer
     * @param flightNo
     * @param flightDate
     * @param flightDirection
     * @param baseAirportIataCode
     * @return
     */
    BasicFlightPO getByFlightDirection(String flightNo, String flightDate, String flightDirection, String baseAirportIataCode);

    /**
     * list_by_params
     * @param flightNo
     * @param flightDate
     * @param flightDirection
     * @param iataOriginAirport
     * @param iataDestinationAirport
     * @return
     */
    List<BasicFlightPO> list(String flightNo, String flightDate, String flightDirection, String iataOriginAirport, String iataDestinationAirport);

    /**
     * Obtain flight information based on flight number and date
     * @param gates
     * @param flightDirection
     * @param date
     * @return
     */
    List<BasicFlightPO> list(String gates, String flightDirection, LocalDateTime date);

    /**
     * List of flights not taken
     * @param startTime
     * @param endTime
     * @return
     */
    List<BasicFlightPO> unTravelList(LocalDateTime startTime, LocalDateTime endTime);

    /**
     * flight info
     * @param codes
     * @return
     */
    List<FlightRecordVO> list(List<String> codes);

    /**
     * update
     * @param flightCode
     * @param msgTravelStatus
     * @param msgBoardingStatus
     * @param msgDelayStatus
     * @param msgGatesUpdateStatus
     * @param msgBaggageUpdateStatus
     * @return
     */
    boolean update(String flightCode, Boolean msgTravelStatus, Boolean msgBoardingStatus, Boolean msgDelayStatus, Boolean msgGatesUpdateStatus, Boolean msgBaggageUpdateStatus);

    /**
     * update
     * @param updatePO
     * @return
     */
    boolean update(BasicFlightPO updatePO);
}
