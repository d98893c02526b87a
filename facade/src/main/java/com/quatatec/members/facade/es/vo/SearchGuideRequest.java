/*
 * Serializable request carrying a staff id and a staff name; Lombok adds accessors, equality,
 * toString and both constructors.
 */
package com.quatatec.members.facade.es.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

/**
* 描述: 查询导购请求体
*/
@Data
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class SearchGuideRequest implements Serializable {
    //导购id
    private Long sysStaffId;
    //导购名字
    private String staffName;

    /**
     * Builds a request by staff id alone, leaving staffName null.
     */
    public SearchGuideRequest(Long sysStaffId) {
        this.sysStaffId = sysStaffId;
    }

}
