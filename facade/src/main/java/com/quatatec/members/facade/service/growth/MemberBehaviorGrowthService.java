/*
 * Declares a single growth value entry point that takes a member's search record, a growth config
 * and a GrowthBusinessTypeEnum, so the scenario is chosen by enum value rather than by separate
 * methods.
 */
package com.quatatec.members.facade.service.growth;

import com.quatatec.members.facade.enums.GrowthBusinessTypeEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;

public interface MemberBehaviorGrowthService {

    /**
     * 会员各场景下通用成长值计算方法
     *
     * @param membersInfo 会员信息
     * @param growthConfig 周期配置对象
     * @param businessTypeEnum 业务类型
     */
    void memberBehaviorGrowth(BasicMembersInfoSearchPojo membersInfo, GrowthConfigBO growthConfig, GrowthBusinessTypeEnum businessTypeEnum);
}
