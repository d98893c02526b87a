package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.bo.IntegralRecord361Bo;

/**
 * 积分流水内部接口
 */
public interface IntegralRecord361Service {
    /**
     * 选择性插入会员积分流水
     * @param integralRecord
     * @return
     */
    int saveIntegralRecord361(IntegralRecord361Bo integralRecord);
}
