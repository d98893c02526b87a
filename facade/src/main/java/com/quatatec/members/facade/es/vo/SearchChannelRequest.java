/*
 * Condition that holds one Integer channelId, which stays null when the caller sets none.
 */
package com.quatatec.members.facade.es.vo;

import lombok.Data;

@Data
public class SearchChannelRequest {

    private Integer channelId;
}
