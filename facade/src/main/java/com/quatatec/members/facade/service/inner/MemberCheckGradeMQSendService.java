/*
 * Declares one execute call that takes a SysCompanyPo and returns nothing.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.centerstageservice.models.po.SysCompanyPo;

public interface MemberCheckGradeMQSendService {


    public void execute(SysCompanyPo sysCompanyPo);
}
