/*
 * Carries one member level change record: who the member is, the level ids and names before and
 * after, a result flag, a reason, the creation time and the operation type. Lombok @Data generates
 * the accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.dto;

import java.util.Date;
import lombok.Data;

@Data
public class MbrLevelRecordDto {
    private Long mbrLevelTraceId;
    private String memberCode;
    private String cardNo;
    private String name;
    private String phone;
    private Long originLevelId;
    private String originLevelName;
    private Long currentLevelId;
    private String currentLevelName;
    private Integer resultFlag;
    private String reason;
    private Date createDate;
    private Integer opsType;
}
