/*
 * One member's identity: online and offline card numbers, level code, id and name, phone and name,
 * with Lombok accessors.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

@Data
public class SingleMembersInfoWithLevelResponseVo {

    private String memberCode;

    private String cardNo;

    private String offlineCardNo;

    private String levelCode;

    private Long levelId;

    private String levelName;

    private String phone;

    private String name;
}
