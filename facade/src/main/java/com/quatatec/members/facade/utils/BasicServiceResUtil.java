/*
 * Turns an export-task ResultBean into the system's ResponseData envelope, so callers of the
 * export service see the same success and failure codes as other responses.
 */
package com.quatatec.members.facade.utils;

import com.quatatec.exporttask.common.bean.ResultBean;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * 基础服务(导出任务)返回结果转换
 */
public class BasicServiceResUtil {

    /**
     * 导出任务受理成功时返回成功信息, 否则返回失败及对方的错误信息
     */
    public static ResponseData<Boolean> convertResponseData(ResultBean<Boolean> res, String successMsg) {
        // A null success flag counts as failure, because Boolean.TRUE.equals(null) is false.
        if (res != null && Boolean.TRUE.equals(res.getSuccess())) {
            return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), successMsg, res.getResult());
        }
        // A null res gets the generic FAILED message. Otherwise the remote error text from
        // getErrorInfo is passed through, and the data is null in both cases.
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), res == null ? SysResponseEnum.FAILED.getMessage() : res.getErrorInfo(), null);
    }
}
