package com.quatatec.members.facade.vo.tree3;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 积分商城积分列表查询结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class IntegralMallQueryIntegralListRsp {

    //事业部编码
    private String offlineOrgCode;

    //事业部名称
    private String offlineOrgName;

    //事业部总使用积分
    private Integer countIntegral;

    //事业部状态
    private Integer status;

}
