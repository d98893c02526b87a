package com.quatatec.members.facade.service.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.vo.MemberNotSellReqVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

/**
 * page returns an untyped fastjson JSONObject. export returns void, so callers get nothing back.
 */
public interface MemberNotSellService {
    /**
     * 未成交会员-分页
     * @param vo
     * @param accountPO
     * @return
     */
    ResponseData<JSONObject> page(MemberNotSellReqVo vo, SysAccountPO accountPO);

    /**
     * 未成交会员-导出
     * @param vo
     * @param accountPO
     *
     */
    void export(MemberNotSellReqVo vo, SysAccountPO accountPO);
}
