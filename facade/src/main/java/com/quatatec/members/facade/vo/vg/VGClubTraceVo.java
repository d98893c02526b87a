/*
 * Holds a club brand, store and guide id with a free-text description, created via Lombok's
 * builder or constructors.
 */
package com.quatatec.members.facade.vo.vg;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class VGClubTraceVo {
    private Long clubBrandId;
    private Long storeId;
    private Long guideId;
    private String desc;


}
