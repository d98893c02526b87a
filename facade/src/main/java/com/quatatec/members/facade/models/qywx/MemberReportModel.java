/*
 * Carries member report data as three lists of member key-value entries, split into store, guide
 * and guide group lists, with Lombok-generated accessors.
 */
package com.quatatec.members.facade.models.qywx;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

//企微会员报表返回的Model
@Data
@EqualsAndHashCode
@ToString
public class MemberReportModel {
    private List<MemberReportKeyValue> openCardStoreMemberList;
    private List<MemberReportKeyValue> openCardGuideMemberList;
    private List<MemberReportKeyValue> openCardGuideMemberGroupList;
}
