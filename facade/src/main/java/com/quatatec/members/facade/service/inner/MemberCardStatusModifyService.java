/*
 * A single generic contract for changing a member card's status.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.vo.MemberCardStatusModifyBaseVo;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * T pins each implementation to one MemberCardStatusModifyBaseVo subtype, so the compiler checks
 * the request type per implementation.
 */
public interface MemberCardStatusModifyService<T extends MemberCardStatusModifyBaseVo> {

    ResponseData<String> memberCardStatusModify(T t);

}
