/*
 * Extends the not-sell request with the fields a big-data call needs; the accessors that Lombok's
 * @Data generates satisfy the interface's methods.
 */
package com.quatatec.members.facade.models.bitdatacenter.param;

import com.quatatec.members.facade.models.bitdatacenter.IBigDataCenterBaseReqVo;
import com.quatatec.members.facade.vo.MemberNotSellReqVo;
import lombok.Data;

/**
 * 沉睡会员唤醒传参Vo
 */
@Data
public class MemberNotSellReqDto extends MemberNotSellReqVo implements IBigDataCenterBaseReqVo{

    private String businessNum;
    private String apiKey;

    private Long sysCompanyId;
    private Long brandId;

}
