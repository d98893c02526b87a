/*
 * Holds company, brand, store and guide ids, a begin and end time and an int expiry, with Lombok
 * accessors and a hand-written toString that joins the ids.
 */
package com.quatatec.members.facade.models.bo;

import lombok.Data;

import java.util.Date;

@Data
public class WxReportBo {

    private Long sysCompanyId;

    private Long brandId;

    private Long storeId;

    private Long guideId;

    private Date beginTime;

    private Date endTime;

    private int expireTime;

    /**
     * Concatenates the company, brand and, when present, store and guide ids.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(sysCompanyId)
                .append(brandId);
        // The ids are joined without separators, so company 1, brand 2, no store and guide 5 give
        // "125".
        if(storeId != null) sb.append(storeId);
        if(guideId != null) sb.append(guideId);
        return sb.toString();
    }
}
