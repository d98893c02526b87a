package com.quatatec.members.facade.vo.yanzhiwu;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 查询渠道接触点操作记录请求参数
 **/
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MemberQueryChannelRecordReqVo {
    /**
     * 会员编号
     */
    @NotEmpty
    private String memberCode;
    /**
     * 租户Id
     */
    @NotNull
    private Long sysCompanyId;
    /**
     * 品牌Id
     */
    @NotNull
    private Long sysBrandId;
    /**
     * 查询类型
     */
    @NotNull
    private Integer channelType;
}
