package com.quatatec.members.facade.models.bo;

import lombok.Data;
import lombok.ToString;

/**
 * <p>
 * 批量更新会员成长值查询会员传参
 * </p>
 *
 */
@Data
@ToString
public class MemberGrowthOrderBO {

    //集团id
    private Long sysCompanyId;
}
