package com.quatatec.members.facade.vo.qywx;

import com.quatatec.utils.responseinfo.PageInfo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 未绑定电子会员分页返回
 */
@Data
public class NoElectricMembersResponseVo {
    //电子会员覆盖率
    private BigDecimal electricRate;
    //未绑定电子会员分页对象
    private PageInfo<DataLookUpResponseVo> dataLookUpResponseVoPageInfo;

}
