/*
 * Contract that lets callers read and set the business number and API key on any big-data request.
 */
package com.quatatec.members.facade.models.bitdatacenter;

/**
 * 大数据接口父类
 */
public interface IBigDataCenterBaseReqVo {

    String getBusinessNum();

    String getApiKey();

    void setBusinessNum(String businessNum);

    void setApiKey(String apiKey);

}
