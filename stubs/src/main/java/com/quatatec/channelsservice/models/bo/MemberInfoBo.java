// Stand-in for the maker's channelsservice service: MemberInfoBo.
package com.quatatec.channelsservice.models.bo;

import lombok.Data;

@Data
public class MemberInfoBo {

    private Long brandId;
    private Long level;
    private String mobile;
    private String nick;
    private Long point;
    private String version;
}
