/*
 * Adds request and response text fields to the inherited integral record row, with @Data accessors
 * for both.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;

@Data
public class UrMbrMoreBrandIntegralRecordPOWithBLOBs extends UrMbrMoreBrandIntegralRecordPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String responseInfo;
    private String requestInfo;
}
