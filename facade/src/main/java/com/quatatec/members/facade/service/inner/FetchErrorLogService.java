/*
 * Declares error-log recording that returns an int; the second overload adds three extra string
 * parameters to the five-argument form.
 */
package com.quatatec.members.facade.service.inner;

public interface FetchErrorLogService {


    public int recordError(String nodeMapName, String brandId,String sendReturnCode,String returnMsg,String channelCode);
    public int recordError(String nodeMapName, String brandId,String sendReturnCode,String returnMsg,String channelCode,String param1,String param2,String param3);


}
