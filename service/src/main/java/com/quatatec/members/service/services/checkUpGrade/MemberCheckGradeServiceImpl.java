/*
 * Registered under the bean name that matches the MQ tag for grade checks. Hands the raw message
 * body unchanged to the brand-level grade check job, and any parse error propagates to the
 * consumer.
 */
package com.quatatec.members.service.services.checkUpGrade;

import com.quatatec.members.facade.service.inner.MemberCheckOrUpGradeService;
import com.quatatec.members.service.services.jobhandler.StartMbrCheckGrade;

import java.text.ParseException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 异步检查等级 service
 *
 */
@Service("checkGrade")
public class MemberCheckGradeServiceImpl implements MemberCheckOrUpGradeService {

    @Autowired
    private StartMbrCheckGrade startMbrCheckGrade;

    @Override
    public void execute(String msg) throws ParseException {
        startMbrCheckGrade.executeByBrand(msg);
    }
}
