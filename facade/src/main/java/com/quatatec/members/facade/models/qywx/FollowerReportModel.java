/*
 * Carries follower report data as three lists of key-value entries; Lombok @Data supplies getters,
 * setters, equals, hashCode and toString.
 */
package com.quatatec.members.facade.models.qywx;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class FollowerReportModel {
    private List<FollowerReportKeyValue> openCardStoreFollowerList;
    private List<FollowerReportKeyValue> openCardGuideFollowerList;
    private List<FollowerReportKeyValue> openCardGuideFollowerGroupList;
}
