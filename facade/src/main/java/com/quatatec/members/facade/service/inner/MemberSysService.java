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
     * @param sysId
     * @return
     */
    ResponseData<MembersSysModel> queryMemberSysInfo(long sysId);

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
     * @param sysBrandId
     * @param memberId
     * @return
     */
    ResponseData<MembersSysVo> queryMemberSysInfo(long sysBrandId,long memberId);

    /**
     * 校验服务门店是否可以修改 true：可修改，false:不可修改
     * @param memberInfoId
     * @param sysStoreId
     * @param sysBrandId
     * @param userId
     * @return
     */
    boolean canUpdateServiceStore(Long memberInfoId, Long sysStoreId, Long sysBrandId, String userId);

    /**
     * 【获取会员的全部名片】与企微员工绑定关系，校验服务门店是否可以修改
     * @param memberInfoId
     * @param sysStoreId
     * @param sysBrandId
     * @param userId
     * @return
     */
    boolean canUpdateServiceStoreForCompany(Long memberInfoId, Long sysStoreId, Long sysBrandId, String userId);


    /**
     * 会员是否可以变更门店
     * @param memberId 会员infoId
     * @param sysBrandId
     * @return
     */
    boolean isEnableChangeMbrStore(long memberId, long sysBrandId);


    /**
     * 是否为会员默认服务门店
     * @param memberCode
     * @param addStoreCode
     * @param memberId
     * @param sysBrandId
     * @return
     */
    public boolean isDefaultServiceStore(String memberCode, Long addStoreCode, Long memberId, Long sysBrandId);

    /**
     * 属性服务导购是否可以修改 true：可修改，false:不可修改
     * @param memberId
     * @param sysGuideId
     * @param sysStoreId
     * @param sysBrandId
     * @param userId
     * @return
     */
    boolean canUpdateServiceGuide(Long memberId, Long sysGuideId, Long sysStoreId, Long sysBrandId, String userId);

    /**
     * 【获取会员的全部名片】与企微员工绑定关系，属性服务导购是否可以修改
     * @param memberId
     * @param sysGuideId
     * @param sysStoreId
     * @param sysBrandId
     * @return
     */
    boolean canUpdateServiceGuideForCompany(Long memberId, Long sysGuideId, Long sysStoreId, Long sysBrandId, String userId);

    /**
     * 获取服务门店默认code
     *
     * @param memberId
     * @param sysBrandId
     * @return
     */
    public String getSysDefaultStoreCode(Long memberId, Long sysBrandId);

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
