/*
 * Passes each paid-level recharge record that is valid and whose effective date has been reached
 * to the member level service's payLevelCardExpireSpi. Paging uses an offset equal to the number
 * of records that have failed so far. The job returns SUCCESS at the first empty page.
 */
package com.quatatec.members.service.services.jobhandler;

import com.quatatec.members.facade.models.po.MbrLevelRechargePO;
import com.quatatec.members.facade.models.po.MbrLevelRechargePOExample;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.service.mappers.MbrLevelRechargePOMapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import io.jsonwebtoken.lang.Collections;

import java.util.Date;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "scanPayLevelRechargeConsume")
@Component
public class ScanPayLevelRechargeConsume extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(ScanPayLevelRechargeConsume.class);

    @Autowired
    MbrLevelRechargePOMapper levelRechargePoMapper;
    @Autowired
    private MemberLevelService memberLevelService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {

        log.info("scanPayLevelRechargeConsume:{}", param);
        MbrLevelRechargePOExample example = new MbrLevelRechargePOExample();
        /**
         * 付费会员卡生效中
         */
        example.createCriteria().andEffectiveDateLessThanOrEqualTo(new Date()).andValidEqualTo(true);
        // pageNum feeds only the log line; the query position comes from skipped.
        int pageNum = 1;
        int pageSize = 10;
        // A one-element array lets the forEach lambda increment the count. Each non-success code
        // or exception adds one; for example, two refusals on a page of ten move the next offset
        // from 0 to 2.
        int[] skipped = {0};
        while (true) {
            log.info("当前pageNum:{}", pageNum);
            Page<MbrLevelRechargePO> page = PageHelper.offsetPage(skipped[0], pageSize).doSelectPage(() -> levelRechargePoMapper.selectByExample(example));
            if (Collections.isEmpty(page.getResult())) {
                return SUCCESS;
            }

            page.getResult().stream().forEach(po -> {
                try {
                    if (memberLevelService.payLevelCardExpireSpi(po).getCode() != SysResponseEnum.SUCCESS.getCode()) {
                        skipped[0]++;
                    }
                } catch (Exception e) {
                    // A thrown exception is logged and counted the same as a refusal, so one
                    // failing card does not stop the rest of the page.
                    log.error("payLevelCardExpireSpi 异常:{}", ExceptionUtils.getStackTrace(e));
                    skipped[0]++;
                }
            });
            // Pages are taken over a live filter. Handled cards stop matching, so the offset only
            // skips the cards whose handling failed or was refused and still match.
            ++pageNum;
        }
    }
}
