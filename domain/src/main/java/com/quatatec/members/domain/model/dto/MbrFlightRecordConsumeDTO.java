package com.quatatec.members.domain.model.dto;

import lombok.Data;

/**
 * 功能描述：消费航班统计dto
 */
@Data
public class MbrFlightRecordConsumeDTO {
    /**
     * 会员编号
     */
    private String mbrMembersCode;

    /**
     * 累计消费航班数量
     */
    private int flightNumberAll;

    /**
     * 近3个月累计消费航班数量
     */
    private int flightNumber3;

    /**
     * 近6个月累计消费航班数量
     */
    private int flightNumber6;

    /**
     * 近12个月累计消费航班数量
     */
    private int flightNumber12;

    /**
     * 近24个月累计消费航班数量
     */
    private int flightNumber24;

    /**
     * 搜索条件
     */
    private String conditions;
}
