/*
 * Masks member data in place when the caller's account has its member-data desensitize flag
 * switched on. Every encrypt method first asks getMemberDataDesensitizeByAccountConfig, which
 * fetches the account over the account RPC and reads that flag. Only when the flag is true does it
 * hand the object, or each element of a page's list, to MemberDesensitizeUtil. Nothing is
 * returned, so callers see the masking only through the objects they passed in. Each call makes a
 * fresh RPC lookup, so masking a whole page costs one lookup rather than one per row.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.utils.MemberDesensitizeUtil;
import com.quatatec.members.facade.vo.ConsumeRecordVo;
import com.quatatec.members.facade.vo.MemberInfoCardVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员数据脱敏接口
 * </p>
 *
 */
@Service
public class MemberDesensitizeServiceImpl implements MemberDesensitizeService {

    /**
     * Account RPC client, used only to fetch the account record that carries the desensitize flag.
     */
    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;

    public void encryptByAccountConfig(SysAccountPO sysAccountPO, MemberInfoVo memberInfoVo) {
        // A null account means no masking; otherwise the account id goes to the Long overload of
        // the flag check.
        if(Objects.nonNull(sysAccountPO) && getMemberDataDesensitizeByAccountConfig(sysAccountPO.getSysAccountId())) {
            MemberDesensitizeUtil.encryptMemberInfoVo(memberInfoVo);
        }
    }

    public void encryptByAccountConfig(SysAccountPO sysAccountPO, ResponseData<PageInfo<MemberInfoVo>> res) {
        // The flag lookup runs before the null checks on res, so the RPC call happens even when
        // res is empty; a null at res, its data or its list skips masking silently.
        if(Objects.nonNull(sysAccountPO) && getMemberDataDesensitizeByAccountConfig(sysAccountPO.getSysAccountId()) && Objects.nonNull(res) && Objects.nonNull(res.getData()) && Objects.nonNull(res.getData().getList())) {
            for(MemberInfoVo m:res.getData().getList()) {
                MemberDesensitizeUtil.encryptMemberInfoVo(m);
            }
        }
    }

    public void encryptConsumeRecordVoByAccountConfig(SysAccountPO sysAccountPO, ConsumeRecordVo consumeRecordVo) {
        // Unlike the first two methods, the null-account case is left to the SysAccountPO overload
        // of the flag check, which returns false for it.
        if(getMemberDataDesensitizeByAccountConfig(sysAccountPO)) {
            MemberDesensitizeUtil.encryptConsumeRecordVo(consumeRecordVo);
        }
    }

    public void encryptMemberInfoCardVoByAccountConfig(SysAccountPO sysAccountPO, MemberInfoCardVo memberInfoCardVo) {
        if(getMemberDataDesensitizeByAccountConfig(sysAccountPO)) {
            MemberDesensitizeUtil.encryptMemberInfoCardVo(memberInfoCardVo);
        }
    }

    public void encryptMbrGroupModelByAccountConfig(SysAccountPO sysAccountPO, MbrGroupModel mbrGroupModel) {
        if(getMemberDataDesensitizeByAccountConfig(sysAccountPO)) {
            // Group rows are masked through the same encryptMemberInfoVo entry point that member
            // info uses.
            MemberDesensitizeUtil.encryptMemberInfoVo(mbrGroupModel);
        }
    }

    public void encryptMbrGroupModelResByAccountConfig(SysAccountPO sysAccountPO,ResponseData<PageInfo<MbrGroupModel>> res) {
        if(getMemberDataDesensitizeByAccountConfig(sysAccountPO) && Objects.nonNull(res) && Objects.nonNull(res.getData()) && Objects.nonNull(res.getData().getList())) {
            for(MbrGroupModel m:res.getData().getList()) {
                MemberDesensitizeUtil.encryptMemberInfoVo(m);
            }
        }
    }

    public void encryptIntegralRecordModelPageInfoByAccountConfig(SysAccountPO sysAccountPO, PageInfo<IntegralRecordModel> pageInfo) {
        // This takes a bare PageInfo rather than a ResponseData wrapper; a null page or list skips
        // masking.
        if(getMemberDataDesensitizeByAccountConfig(sysAccountPO) && Objects.nonNull(pageInfo) && Objects.nonNull(pageInfo.getList())) {
            for(IntegralRecordModel m:pageInfo.getList()) {
                MemberDesensitizeUtil.encryptIntegralRecordModel(m);
            }
        }
    }

    @Override
    public Boolean getMemberDataDesensitizeByAccountConfig(SysAccountPO sysAccountPO){
        if(Objects.nonNull(sysAccountPO)){
            // Delegates to the id-based lookup, so both overloads share one rule.
            return getMemberDataDesensitizeByAccountConfig(sysAccountPO.getSysAccountId());
        }
        return false;
    }

    @Override
    public Boolean getMemberDataDesensitizeByAccountConfig(Long sysAccountId) {
        if(Objects.nonNull(sysAccountId)){
            // One remote call per invocation; the result is not kept between calls.
            ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(sysAccountId);
            if(Objects.nonNull(sysAccountVoResponseData) && Objects.nonNull(sysAccountVoResponseData.getData())){
                SysAccountVo sysAccountVo = sysAccountVoResponseData.getData();
                // The flag is a Boolean, so a null flag, a null response or missing data all count
                // as off, and only an explicit true turns masking on.
                if(Objects.nonNull(sysAccountVo.getMemberDataDesensitize()) && sysAccountVo.getMemberDataDesensitize()){
                    return true;
                }
            }
        }
        return false;
    }
}
