/*
 * Plain holder that pairs a company id and a guide id with an Integer friend status.
 */
package com.quatatec.members.facade.es.pojo.qywx;

import lombok.Data;

@Data
public class FriendsPojo {

    private Long sysCompanyId;

    private Long guideId;

    private Integer friendStatus;
}
