/*
 * @AllArgsConstructor takes its arguments in declaration order: sysCompanyId, brandId, memberCode,
 * name, birthday, gender. Reordering the fields therefore changes every positional call.
 */
package com.quatatec.members.facade.models.third;

import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 会员资料变更推送第三方的内容
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ThirdMbrMemberInfoUpdateBO {

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private String name;

    private Date birthday;

    private String gender;
}
