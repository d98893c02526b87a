/*
 * Holds a member birthday-range query for one company and brand, paged by number and size, keeping
 * the range both as text and as Date values.
 */
package com.quatatec.members.facade.models.bo;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok adds accessors, equals, hashCode, toString, a builder and both constructors.
 */
@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class MbrFriendsByBirthdayBO {

    //生日开始时间
    private String birthdayStartTime;
    //生日结束时间
    private String birthdayEndTime;
    //企业Id
    private Long sysCompanyId;
    //品牌Id
    private Long sysBrandId;
    //当前页数
    private Integer pageNumber;
    //当前页数量
    private Integer pageSize;
    //生日开始时间
    private Date birthdayStart;
    //生日结束时间
    private Date birthdayEnd;

}
