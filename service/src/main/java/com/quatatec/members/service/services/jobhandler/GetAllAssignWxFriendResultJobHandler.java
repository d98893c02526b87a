/*
 * Scheduled job that asks the enterprise WeChat exclusive-friend service to fetch all assignment
 * results for a number of days taken from the job parameter.
 */
package com.quatatec.members.service.services.jobhandler;

import com.quatatec.members.facade.service.wechatenterprise.WxqyExclusiveFriendService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@JobHandler(value = "getAllAssignWxFriendResultJobHandler")
@Component
public class GetAllAssignWxFriendResultJobHandler extends IJobHandler {

    @Autowired
    private WxqyExclusiveFriendService wxqyExclusiveFriendService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        log.info("GetAllAssignWxFriendResultJobHandler-execute-info,param:{}", param);
        try {
            // A blank parameter means 2 days; a non-numeric one throws and is caught below.
            Integer days = StringUtils.isNotBlank(param) ? Integer.valueOf(param) : 2;
            wxqyExclusiveFriendService.getAllAssignWxFriendResult(days);
        } catch (Exception e) {
            log.info("GetAllAssignWxFriendResultJobHandler-execute-info,error:{}", ExceptionUtils.getStackTrace(e));
        }
        return ReturnT.SUCCESS;
    }
}
