package com.quatatec.members.facade.vo.trace;

import lombok.Data;

/**
 * Lombok accessors and field-wise equals; all fields are objects, left null when unset.
 */
@Data
public class TraceRecordVO {
    //追碼记录表主键
    private Long traceRecordId;
    //追碼表id
    private Long traceId;
    //会员编号
    private String memberCode;
    //openid
    private String openid;
    //unionid
    private String unionid;
    //企业编号
    private Long sysCompanyId;
    //品牌编号
    private Long brandId;
    //追随的值
    private String traceValue;
}
