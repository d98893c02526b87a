package com.quatatec.members.facade.vo.yanzhiwu;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @Description: 绑定会员查询请求
 */
@Data
public class ThirdChannelBindQueryRequestVO {

    /**
     * 企业id
     */
    @NotNull
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    @NotNull
    private Long sysBrandId;

    /**
     * 渠道类型
     */
    @NotNull
    private Integer channelType;

    /**
     * 渠道appID
     */
    private String channelAppId;

    /**
     * openId
     */
    @NotEmpty
    private String openId;
}
