/*
 * Request for a paged search of drug reservation records limited to a time window, inheriting the
 * reservation fields of MbrDrugReservePO as further criteria.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MbrDrugReservePO;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 类描述: 怀仁预约记录请求VO
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetHuaiRenDrugServerRecordListRequestVO extends MbrDrugReservePO {

    private Date searchStartTime;
    private Date searchEndTime;
    private Integer pageSize;
    private Integer pageIndex;
}
