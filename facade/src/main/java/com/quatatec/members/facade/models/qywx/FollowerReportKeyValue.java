/*
 * Pairs a String key with a Long value for follower report data.
 */
package com.quatatec.members.facade.models.qywx;

import lombok.Data;

@Data
public class FollowerReportKeyValue {

    private String key;

    private Long value;
}
