package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.quatatec.members.domain.model.dto.MbrFlightRecordConsumeDTO;
import com.quatatec.members.domain.model.entity.MbrFlightRecordPO;
import com.quatatec.members.feign.model.bo.FlightRecordListRequestParam;
import com.quatatec.members.feign.model.vo.FlightRecordVO;

import org.apache.ibatis.annotations.Param;

/*
 * @Description 会员航班关联DAO方法
 */

public interface MbrFlightRecordMapper extends BaseMapper<MbrFlightRecordPO> {
    /**
     * @Description: 实时会员航班累计
     * @Param: [mbrMembersCode, startTime]
     * @return: com.quatatec.members.domain.model.dto.MbrFlightRecordConsumeDTO
     */
    MbrFlightRecordConsumeDTO getConsume(@Param("mbrMembersCode") String mbrMembersCode, @Param("date") String startTime);

    /**
     * @Description: 会员航班关联 列表
     * @param: [page, param]
     * @return: com.baomidou.mybatisplus.core.metadata.IPage<FlightRecordVO>
     */
    IPage<FlightRecordVO> list(Page<FlightRecordVO> page,@Param("param") FlightRecordListRequestParam param);
}
