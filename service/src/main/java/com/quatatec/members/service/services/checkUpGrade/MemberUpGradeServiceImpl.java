package com.quatatec.members.service.services.checkUpGrade;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysCompanyPo;
import com.quatatec.members.facade.service.inner.MemberCheckOrUpGradeService;
import com.quatatec.members.service.services.jobhandler.StartMbrUpGrade;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 异步升级 service
 *
 */
@Service("upGrade")
public class MemberUpGradeServiceImpl implements MemberCheckOrUpGradeService {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(MemberUpGradeServiceImpl.class);

    @Autowired
    private StartMbrUpGrade startMbrUpGrade;

    @Override
    public void execute(String msg) throws ParseException {
        // Selected when the MQ tag is "upGrade". The body must be a SysCompanyPo JSON. Parse
        // errors propagate to the consumer, which logs them and has the message redelivered later.
        SysCompanyPo sysCompanyPo = JSON.parseObject(msg,SysCompanyPo.class);
        startMbrUpGrade.executeByCompany(sysCompanyPo);
    }
}
