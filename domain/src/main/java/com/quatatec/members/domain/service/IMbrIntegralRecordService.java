package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrIntegralRecordPO;
import com.quatatec.members.feign.model.bo.MbrIntegralRecordDetailByChangeBillsDTO;
import com.quatatec.members.feign.model.bo.MbrIntegralRecordListRequestParam;

import java.time.LocalDateTime;
import java.util.List;

/**
 * <p>
 * 会员积分记录 服务类
 * </p>
 *
 */
public interface IMbrIntegralRecordService extends IService<MbrIntegralRecordPO> {

    /**
     * Paged query. The filters and page settings all come from requestParam.
     */
    IPage<MbrIntegralRecordPO> list(MbrIntegralRecordListRequestParam requestParam);

    /**
     * pageNo and pageSize are boxed Integers here, unlike the int arguments of
     * getExpireIntegralList, so null can reach the implementation.
     */
    IPage<MbrIntegralRecordPO> availableIntegralList(String mbrMembersCode, List<String> mbrIntegralRecordCodeList,
                                                              Integer pageNo, Integer pageSize);

    MbrIntegralRecordPO detailByChangeBills(MbrIntegralRecordDetailByChangeBillsDTO requestDTO);

    /**
     * Takes an absolute LocalDateTime and returns a plain int rather than records.
     */
    int getAboutExpireIntegral(String memberCode, LocalDateTime expireTime);

    /**
     * Records already expired (the cutoff is the current time) that still hold available integral,
     * with an id greater than minId, in ascending id order.
     */
    IPage<MbrIntegralRecordPO> getExpireIntegralList(String memberCode, long minId, int pageNo, int pageSize);

}
