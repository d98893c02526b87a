/*
 * Carries friends report data as three lists of follower report key-value entries; each list stays
 * null until its setter runs.
 */
package com.quatatec.members.facade.models.qywx;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Data
public class FriendsReportModel {
    private List<FollowerReportKeyValue> openCardStoreFriendsList;
    private List<FollowerReportKeyValue> openCardGuideFriendsList;
    private List<FollowerReportKeyValue> openCardGuideFriendsGroupList;
}
