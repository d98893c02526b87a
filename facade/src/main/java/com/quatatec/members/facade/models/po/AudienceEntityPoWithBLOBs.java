/*
 * Adds two long text parameters, mqParam and esParam, to AudienceEntityPo; each setter keeps null
 * as null and otherwise trims surrounding whitespace.
 */
package com.quatatec.members.facade.models.po;

public class AudienceEntityPoWithBLOBs extends AudienceEntityPo {
    private String mqParam;

    private String esParam;

    public String getMqParam() {
        return mqParam;
    }

    public void setMqParam(String mqParam) {
        this.mqParam = mqParam == null ? null : mqParam.trim();
    }

    public String getEsParam() {
        return esParam;
    }

    public void setEsParam(String esParam) {
        this.esParam = esParam == null ? null : esParam.trim();
    }
}
