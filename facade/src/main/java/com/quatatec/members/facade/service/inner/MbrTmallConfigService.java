/*
 * Declares the operations on MbrTmallConfigPO shop configuration records: paged and list queries,
 * create, edit and unbind, an auth-state update, two lookups by id, number-library checks, and a
 * re-link after a member level changes. Most calls take the caller's SysAccountPO.
 * updateAuthState, the two detail lookups and updateTmallLevelOfMbrLevelId are keyed only by their
 * own arguments. detail returns the stored PO, while detailMore returns a MbrTmallConfigResVo. add
 * and save report through ResponseData. unbind and updateAuthState return void and declare no
 * checked exception, so a failure there can reach the caller only as an unchecked exception.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.po.MbrTmallConfigPO;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigAddReqVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigBaseReqVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigResVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigUpdateAuthStateReqVo;
import com.quatatec.members.facade.vo.taobao.MbrTmallConfigUpdateReqVo;
import com.quatatec.members.facade.vo.taobao.NumberLibQueryRequestVO;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;

/**
 * page returns a bare PageInfo, but getList wraps its list in ResponseData, so callers must unwrap
 * the two queries differently. The number-library answer comes back as a ResponseData String, not
 * a boolean.
 */
public interface MbrTmallConfigService {
    /**
     * 分页查询
     */
    PageInfo<MbrTmallConfigPO> page(MbrTmallConfigPO req , PageVo pageVo, SysAccountPO sysAccount);

    /**
     * 创建店铺授权信息
     */
    ResponseData add(MbrTmallConfigAddReqVo req,SysAccountPO sysAccount);

    /**
     * 修改
     */
    ResponseData save(MbrTmallConfigUpdateReqVo req,SysAccountPO sysAccount);

    /**
     * 解绑
     */
    void unbind(MbrTmallConfigBaseReqVo req,SysAccountPO sysAccount);

    /**
     * 服务商修改授权状态
     */
    void updateAuthState(MbrTmallConfigUpdateAuthStateReqVo req);

    /**
     * 详情
     */
    MbrTmallConfigPO detail(Long id);

    /**
     * 详情（数据变更的）
     */
    MbrTmallConfigResVo detailMore(Long id);

    /**
     * 当等级发生变动后，如果天猫等级id与之相关联则修改相关数据
     *
     * @param sysCompanyId 企业id
     * @param brandId 品牌id
     * @param mbrLevelId 会员等级id（店铺配置的默认同步等级改为与之关联的天猫等级）
     */
    void updateTmallLevelOfMbrLevelId(Long sysCompanyId, Long brandId, Long mbrLevelId);

    /**
     * 查询集合
     */
    ResponseData<List<MbrTmallConfigPO>> getList(MbrTmallConfigPO mbrTmallConfigPO,SysAccountPO sysAccountPO);
    /**
     * 查询是否属于号码库 true 已在号码库，false 未在号码库
     */
    ResponseData<String> numberLibQuery(NumberLibQueryRequestVO numberLibQueryRequestVO, SysAccountPO sysAccount);
    /**
     * 加入号码库
     */
    ResponseData<String> addMobileToLib(NumberLibQueryRequestVO numberLibQueryRequestVO, SysAccountPO sysAccount);

}
