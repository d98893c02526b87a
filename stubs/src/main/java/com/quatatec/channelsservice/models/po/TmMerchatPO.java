// Stand-in for the maker's channelsservice service: TmMerchatPO.
package com.quatatec.channelsservice.models.po;

import java.util.Date;
import lombok.Data;

@Data
public class TmMerchatPO {

    private Long brandId;
    private Date createDate;
    private Long createUserId;
    private String createUserName;
    private Date modifiedDate;
    private Long modifiedUserId;
    private String modifiedUserName;
    private String sellerName;
    private String type;
}
