package com.quatatec.members.facade.service.inner;

import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysStoreGroupVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.couponfacade.models.po.CouponDefinitionPO;
import com.quatatec.couponfacade.models.vo.CouponDefinitionListQueryVO;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.vo.MbrScaneCodeVo;
import com.quatatec.members.facade.vo.MemberInfoImportVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Two PageInfo types are mixed here. queryStoreList returns the imported
 * com.github.pagehelper.PageInfo, while the staff, store group and coupon lists return
 * com.quatatec.utils.responseinfo.PageInfo, written out in full because the short name is already
 * taken by the import. queryActivityList and queryTaskList take a primitive long brandId and
 * return raw ResponseData with no declared payload. The import methods read from a file path
 * string and wrap a List of String, while importMemberExcel returns raw ResponseData.
 */
public interface MemberScreenService {

    /**
     * 查询门店信息
     *
     * @param vo
     * @return
     */
    ResponseData<PageInfo<SysStoreVo>> queryStoreList(SysStoreVo vo);

    /**
     * 店员信息
     *
     * @param vo
     * @return
     */
    ResponseData<com.quatatec.utils.responseinfo.PageInfo<StaffVo>> querySalesmanList(StaffVo vo);

    /**
     * 店群信息
     *
     * @param vo
     * @return
     */
    ResponseData<com.quatatec.utils.responseinfo.PageInfo<SysStoreGroupVo>> queryGroupStoreList(SysStoreGroupVo vo);

    /**
     * 优惠券
     *
     * @param queryVO
     * @return
     */
    ResponseData<com.quatatec.utils.responseinfo.PageInfo<CouponDefinitionPO>> queryCouponList(CouponDefinitionListQueryVO queryVO);

    /**
     * 活动
     *
     * @param brandId
     * @param pageVo
     * @return
     */
    ResponseData queryActivityList(long brandId, PageVo pageVo);

    /**
     * 任务
     */
    ResponseData queryTaskList(long brandId, PageVo pageVo);

    /**
     *  查询扩展字段
     * @param brandId
     * @return
     */
    ResponseData<List<ExtendPropertyModel>> queryExtendPropertyList(long brandId);

    /**
     *  导入Excel获取手机号码
     * @param urlType 导入类型（coupon时最多50000条，其余最多5000条）
     * @return
     */
    ResponseData<List<String>> importPhoneExcel(String urlType, String url);

    /**
     *  导入Excel获取会员卡号
     * @param urlType 导入类型（coupon时最多50000条，其余最多5000条）
     * @param url Excel文件地址
     * @return
     */
    ResponseData<List<String>> importCardNoExcel(String urlType, String url);

    /**
     *  导入Excel获取会员邮箱
     * @param urlType 导入类型（coupon时最多50000条，其余最多5000条）
     * @param url Excel文件地址
     * @return
     */
    ResponseData<List<String>> importEmailExcel(String urlType, String url);

    /**
     * 返回圈选人数
     * @param urlType 手机号文件的导入类型
     * @param sysAccountPO
     * @param phoneOrCard card：按url中的卡号圈选，phone：按url中的手机号圈选
     * @return
     */
    ResponseData<Long> queryMemberCount(String urlType,String url, SysAccountPO sysAccountPO, String phoneOrCard);

    /**
     * 返回根据邮件圈选标签的人数
     * @param url 邮箱Excel文件地址
     * @param sysAccountPO
     * @return
     */
    ResponseData<Long> queryMemberCountByEmail(String url, SysAccountPO sysAccountPO, Integer emailType);

    /**
     *  导入Excel获取会员信息
     * @param filePath
     * @return
     */
    ResponseData importMemberExcel(String filePath, SysAccountPO sysAccountPO);

    /**
     *  获取会员信息
     * @param sysAccountPO
     * @return
     */
    ResponseData getMemberInfoImport(MemberInfoImportVo memberInfoImportVo, SysAccountPO sysAccountPO);

    /**
     * 获取会员拓展信息
     * @param phone 会员手机号
     * @param account
     * @return
     */
    ResponseData<List<MbrScaneCodeVo>> getMemberScaneCode(String phone,SysAccountPO account);
}
