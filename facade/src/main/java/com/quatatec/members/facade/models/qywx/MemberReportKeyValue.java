/*
 * Same String key and Long value shape as FollowerReportKeyValue, used for member reports.
 */
package com.quatatec.members.facade.models.qywx;

import lombok.Data;

@Data
public class MemberReportKeyValue {

    private String key;

    private Long value;
}
