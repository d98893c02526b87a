/*
 * Holds one set of integral change values, creator details and a batch number, alongside a list of
 * members, as a single input for a batch insert of integral records.
 */
package com.quatatec.members.facade.models.bo;

import com.quatatec.members.facade.models.MemberInfoModel;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class BatchInsertIntegralRecordBO {
    //公司id
    private Long sysCompanyId;
    //品牌id
    private Long sysBrandId;
    //会员列表
    private List<MemberInfoModel> memberInfoModels;
    //流水变化积分
    private Integer changeIntegral;
    //积分变动类型
    private Integer changeType;
    //流水变化时间
    private Date changeTime;
    //可用积分
    private Integer countIntegral;
    //流水变化状态
    private Integer changeStatus;
    //创建用户id
    private Long createUserId;
    //创建用户名
    private String createUserName;
    //每条记录创建时间
    private Date createDate;
    //备注
    private String remark;
    //业务类型
    private Integer businessType;
    //批次号
    private String batchNo;
}
