// Stand-in for the customized service helper com.quatatec.customized.facade.utils.ResponseUtils.
package com.quatatec.customized.facade.utils;

import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

public class ResponseUtils {

    public static ResponseData getFailedData(String message) {
        return new ResponseData(SysResponseEnum.FAILED.getCode(), message);
    }
}
