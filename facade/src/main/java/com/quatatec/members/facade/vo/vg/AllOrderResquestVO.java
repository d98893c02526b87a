/*
 * Holds a member code, brand id and date range; Lombok generates accessors, a builder and both
 * constructors.
 */
package com.quatatec.members.facade.vo.vg;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AllOrderResquestVO {
    private String groupMemberCode;
    private Long sysBrandId;
    private Date startDate;
    private Date endDate;
}
