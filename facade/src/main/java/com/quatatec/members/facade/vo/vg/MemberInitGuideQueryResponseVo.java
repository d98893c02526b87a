/*
 * Response wrapper holding a single SysStaffPo record, with Lombok-generated accessors, builder
 * and constructors.
 */
package com.quatatec.members.facade.vo.vg;

import com.quatatec.centerstageservice.models.po.SysStaffPo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MemberInitGuideQueryResponseVo {
    private SysStaffPo sysStaffPo;
}
