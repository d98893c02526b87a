/*
 * Request carrying a member code, company id, brand id and comma-separated channel ids, with
 * Lombok-generated accessors, builder and constructors and Bean Validation constraints.
 */
package com.quatatec.members.facade.vo.yanzhiwu;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MemberUpdateChannelIdsReqVo {
    @NotNull
    private String memberCode; //会员code
    @NotNull
    private Long sysCompanyId; //公司id
    @NotNull
    private Long sysBrandId; //品牌id
    @NotEmpty
    private String allChannelIds;//usrCustomerChannelPO的全量channelId以逗号隔开
}
