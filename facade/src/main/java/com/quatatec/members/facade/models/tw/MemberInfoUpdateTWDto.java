/*
 * Member-info change message held entirely as strings, including old and new level codes and
 * operation type; Lombok @Data generates accessors.
 */
package com.quatatec.members.facade.models.tw;

import lombok.Data;

/**
 * @Description 会员信息变化接受实体
 */
@Data
public class MemberInfoUpdateTWDto {


    private String requestId;

    private String brandCode;

    private String cardNo;

    private String detail;

    private String newLevelCode;

    private String oldLevelCode;

    private String opsType;


}
