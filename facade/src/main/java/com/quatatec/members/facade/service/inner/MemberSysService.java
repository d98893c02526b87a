package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.vo.MembersSysVo;
import com.quatatec.members.facade.vo.taobao.TaoBaoMemberSysRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.Optional;

/**
 * queryMemberSysInfo is overloaded. One argument returns MembersSysModel and two return
 * MembersSysVo, and all ids are primitive long. addMemberSys and updateMemberSys declare
 * MemberException.
 */
public interface MemberSysService {

    /**
     * 添加会员系统信息
     *
     * @param memberSysModel
     * @return
     */
    ResponseData addMemberSys(MembersSysModel memberSysModel) throws MemberException;

    /**
     * 获取会员系统信息详情
     *
     * @param brandId 品牌id
     * @return
     */
    ResponseData<MembersSysModel> queryMemberSysInfo(long brandId);

    /**
     * 编辑会员系统信息
     *
     * @param memberSysModel
     * @return
     */
    ResponseData updateMemberSys(MembersSysModel memberSysModel) throws MemberException;

    /**
     * Returns the String directly, with no ResponseData wrapper, and declares no exception.
     */
    String produceCarNo(MemberInfoModel memberInfoModel);

    /**
     * Takes MembersSysModel, while saveMemberSysNew takes MembersSysVo. Both return raw
     * ResponseData.
     */
    ResponseData saveMemberSys(MembersSysModel membersSysModel,SysAccountPO accountPO);

    /**
     * Takes Optional account. Pass Optional.empty() rather than null when there is none.
     */
    ResponseData<String> saveOrUpdateTaoBaoMemberSys(TaoBaoMemberSysRequestVo taoBaoMemberSysRequestVo, Optional<SysAccountPO> accountPO);

    /**
     * 查询授权状态返回给企微服务
     * @param sysBrandId
     * @return
     */
    ResponseData<Integer> queryAuthState(Long sysBrandId);

    /**
     * 获取会员的系统信息
     * @param sysCompanyId 企业id
     * @param brandId 品牌id
     * @return
     */
    ResponseData<MembersSysVo> queryMemberSysInfo(long sysCompanyId,long brandId);

    /**
     * 校验服务门店是否可以修改 true：可修改，false:不可修改
     * @param memberStoreId 会员的服务门店id
     * @param sysCompanyId 企业id
     * @param sysBrandId
     * @param memberCode 会员code
     * @return
     */
    boolean canUpdateServiceStore(Long memberStoreId, Long sysCompanyId, Long sysBrandId, String memberCode);

    /**
     * 【获取会员的全部名片】与企微员工绑定关系，校验服务门店是否可以修改
     * @param memberStoreId 会员的服务门店id
     * @param sysCompanyId 企业id
     * @param sysBrandId
     * @param memberCode 会员code
     * @return
     */
    boolean canUpdateServiceStoreForCompany(Long memberStoreId, Long sysCompanyId, Long sysBrandId, String memberCode);


    /**
     * 会员是否可以变更门店
     * @param sysCompanyId 企业id
     * @param sysBrandId
     * @return
     */
    boolean isEnableChangeMbrStore(long sysCompanyId, long sysBrandId);


    /**
     * 是否为会员默认服务门店
     * @param memberCode
     * @param serviceStoreId 服务门店id
     * @param sysCompanyId 企业id
     * @param sysBrandId
     * @return
     */
    public boolean isDefaultServiceStore(String memberCode, Long serviceStoreId, Long sysCompanyId, Long sysBrandId);

    /**
     * 属性服务导购是否可以修改 true：可修改，false:不可修改
     * @param serviceStoreId 导购所在的门店id
     * @param serviceGuideId 导购id
     * @param sysCompanyId 企业id
     * @param sysBrandId
     * @param memberCode 会员code
     * @return
     */
    boolean canUpdateServiceGuide(Long serviceStoreId, Long serviceGuideId, Long sysCompanyId, Long sysBrandId, String memberCode);

    /**
     * 【获取会员的全部名片】与企微员工绑定关系，属性服务导购是否可以修改
     * @param serviceStoreId 导购所在的门店id
     * @param serviceGuideId 导购id
     * @param sysCompanyId 企业id
     * @param sysBrandId
     * @return
     */
    boolean canUpdateServiceGuideForCompany(Long serviceStoreId, Long serviceGuideId, Long sysCompanyId, Long sysBrandId, String memberCode);

    /**
     * 获取服务门店默认code
     *
     * @param sysCompanyId 企业id
     * @param sysBrandId
     * @return
     */
    public String getSysDefaultStoreCode(Long sysCompanyId, Long sysBrandId);

    /**
     * Same account argument as saveMemberSys, but the payload is the Vo type that
     * queryMemberSysInfoNew returns.
     */
    ResponseData saveMemberSysNew(MembersSysVo membersSysVo, SysAccountPO accountPO);

    /**
     * No brand or member id is passed, so the result depends only on what the account carries.
     */
    ResponseData<MembersSysVo> queryMemberSysInfoNew(SysAccountPO accountPO);
}
