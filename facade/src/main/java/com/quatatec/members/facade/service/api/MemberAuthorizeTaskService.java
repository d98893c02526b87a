/*
 * Declares the operations on member authorization tasks. Adding, disabling, updating, listing and
 * item lookup each take a request object plus the calling account, and all return an untyped
 * ResponseData.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.MemberAuthorizeAddTaskRequestVo;
import com.quatatec.members.facade.vo.MemberAuthorizeDeleteTaskRequestVo;
import com.quatatec.members.facade.vo.MemberAuthorizeGetTaskItemRequestVo;
import com.quatatec.members.facade.vo.MemberAuthorizeGetTaskRequestVo;
import com.quatatec.members.facade.vo.MemberAuthorizeUpdateTaskRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

public interface MemberAuthorizeTaskService {
    ResponseData addAuthorizeTask(MemberAuthorizeAddTaskRequestVo vo, SysAccountPO sysAccountPO);
    /**
     * Disabling takes the delete request type, which carries only a task number.
     */
    ResponseData disableAuthorizeTask(MemberAuthorizeDeleteTaskRequestVo vo, SysAccountPO sysAccountPO);
    ResponseData updateAuthorizeTask(MemberAuthorizeUpdateTaskRequestVo vo, SysAccountPO sysAccountPO);
    ResponseData getAuthorizeTask(MemberAuthorizeGetTaskRequestVo vo, SysAccountPO sysAccountPO);
    ResponseData getAuthorizeTaskItem(MemberAuthorizeGetTaskItemRequestVo vo, SysAccountPO sysAccountPO);
    /**
     * Unlike the other methods, this lookup takes a bare task number and no account.
     */
    ResponseData getSingleAuthorizeTaskInfo(String mbrAuthorizeTaskNumber);
}
