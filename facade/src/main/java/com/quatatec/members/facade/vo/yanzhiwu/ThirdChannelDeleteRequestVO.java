package com.quatatec.members.facade.vo.yanzhiwu;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @Description: 删除会员接口
 */
@Data
public class ThirdChannelDeleteRequestVO {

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
     * 会员编号
     */
    @NotEmpty
    private List<String> memberCodeList;


}
