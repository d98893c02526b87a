/*
 * Adds three large text fields to MbrIntegralRecordSynchronizeOpenClubLogPO: the synchronized
 * record Pkids, the failed Pkids and a failure reason. Each setter keeps null as null and
 * otherwise trims leading and trailing whitespace, so " 12,15 " is stored as "12,15".
 */
package com.quatatec.members.facade.models.po;

public class MbrIntegralRecordSynchronizeOpenClubLogPOWithBLOBs extends MbrIntegralRecordSynchronizeOpenClubLogPO {
    /**
     * Held as one string; this class neither splits nor checks the ids inside it.
     */
    private String synchronizeIntegralRecordPkids;

    /**
     * Same single-string form as the synchronized ids; no check that these ids appear there.
     */
    private String synchronizeFailPkids;

    private String synchronizeFailReason;

    public String getSynchronizeIntegralRecordPkids() {
        return synchronizeIntegralRecordPkids;
    }

    public void setSynchronizeIntegralRecordPkids(String synchronizeIntegralRecordPkids) {
        this.synchronizeIntegralRecordPkids = synchronizeIntegralRecordPkids == null ? null : synchronizeIntegralRecordPkids.trim();
    }

    public String getSynchronizeFailPkids() {
        return synchronizeFailPkids;
    }

    public void setSynchronizeFailPkids(String synchronizeFailPkids) {
        this.synchronizeFailPkids = synchronizeFailPkids == null ? null : synchronizeFailPkids.trim();
    }

    public String getSynchronizeFailReason() {
        return synchronizeFailReason;
    }

    public void setSynchronizeFailReason(String synchronizeFailReason) {
        this.synchronizeFailReason = synchronizeFailReason == null ? null : synchronizeFailReason.trim();
    }
}
