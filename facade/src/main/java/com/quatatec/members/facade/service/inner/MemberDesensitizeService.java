/*
 * Encrypts or masks member data in place, according to the caller's account configuration. There
 * is one void method for each payload shape: a single MemberInfoVo, ConsumeRecordVo,
 * MemberInfoCardVo or MbrGroupModel, or paged results wrapped in ResponseData or a bare PageInfo.
 * Because none of these returns a value, callers see the effect only through the objects they
 * passed in. Two Boolean lookups report whether a brand's member data is desensitized, one keyed
 * by account and one by brand id.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.vo.ConsumeRecordVo;
import com.quatatec.members.facade.vo.MemberInfoCardVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

public interface MemberDesensitizeService {


    /**
     * 加密/脱敏
     * @param sysAccountPO
     * @param memberInfoVo
     */
    void encryptByAccountConfig(SysAccountPO sysAccountPO, MemberInfoVo memberInfoVo);

    /**
     * 加密/脱敏
     * @param sysAccountPO
     * @param memberInfoVoRes
     */
    void encryptByAccountConfig(SysAccountPO sysAccountPO, ResponseData<PageInfo<MemberInfoVo>> memberInfoVoRes);

    /**
     * 加密/脱敏
     * @param sysAccountPO
     * @param consumeRecordVo
     */
    void encryptConsumeRecordVoByAccountConfig(SysAccountPO sysAccountPO, ConsumeRecordVo consumeRecordVo);

    /**
     * 加密/脱敏
     * @param sysAccountPO
     * @param memberInfoCardVo
     */
    void encryptMemberInfoCardVoByAccountConfig(SysAccountPO sysAccountPO, MemberInfoCardVo memberInfoCardVo);

    /**
     * 加密/脱敏
     * @param sysAccountPO
     * @param mbrGroupModel
     */
    void encryptMbrGroupModelByAccountConfig(SysAccountPO sysAccountPO, MbrGroupModel mbrGroupModel);

    /**
     * 加密/脱敏
     * @param sysAccountPO
     * @param mbrGroupModelByPage
     */
    void encryptMbrGroupModelResByAccountConfig(SysAccountPO sysAccountPO, ResponseData<PageInfo<MbrGroupModel>> mbrGroupModelByPage);


    /**
     * Unlike the paged member and group variants, this takes a bare PageInfo, not one wrapped in
     * ResponseData.
     */
    void encryptIntegralRecordModelPageInfoByAccountConfig(SysAccountPO sysAccountPO, PageInfo<IntegralRecordModel> pageInfo);
    //获取品牌会员资料是否脱敏的缓存
    Boolean getMemberDataDesensitizeByAccountConfig(SysAccountPO sysAccountPO);
    /**
     * The return type is a boxed Boolean, so using a null result directly in a condition would
     * throw NullPointerException on unboxing.
     */
    Boolean getMemberDataDesensitizeByAccountConfig(Long brandId);


}
