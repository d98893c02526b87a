package com.quatatec.members.facade.models.bo;

import java.util.Date;

import lombok.Data;
import lombok.ToString;

/**
 * <p>
 * 成长记录查询结果
 * </p>
 *
 */
@Data
@ToString
public class MemberGrowthRecordSelectBO {

    //成长类型
    private String changeTypeName;

    //业务类型
    private String businessTypeName;

    //当前成长
    private Integer realGrowthNum;

    //成长时间
    private Date changeTime;
}
