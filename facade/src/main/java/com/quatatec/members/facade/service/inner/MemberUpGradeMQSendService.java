/*
 * Declares one operation that takes a company record and returns nothing, so implementations must
 * report results or failures by other means.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.centerstageservice.models.po.SysCompanyPo;

public interface MemberUpGradeMQSendService {
    void execute(SysCompanyPo sysCompanyPo);
}
