package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberLifecycleParameterModel;
import com.quatatec.members.facade.vo.MemberLifecycleParameterVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * Lifecycle parameters are added, updated, deleted and read per brand by a boxed Long brandId. The
 * mutating methods return ResponseData<Integer>. queryAllLifecycle takes its date as a String and
 * declares no MemberException.
 */
public interface MemberLifecycleParameterService {
    /**
     * 添加会员生命周期数据
     *
     * @param model
     * @return
     * @throws MemberException
     */
    ResponseData<Integer> addMemberLifecycleParameter(MemberLifecycleParameterModel model) throws MemberException;

    /**
     * 修改会员生命周期数据
     *
     * @param model
     * @return
     * @throws MemberException
     */
    ResponseData<Integer> updateMemberLifecycleParameter(MemberLifecycleParameterModel model) throws MemberException;

    /**
     * 删除会员生命周期数据
     *
     * @param brandId
     * @return
     * @throws MemberException
     */
    ResponseData<Integer> deleteMemberLifecycleParameterByBrandId(Long brandId) throws MemberException;

    /**
     * 查询会员生命周期数据
     *
     * @param brandId
     * @return
     * @throws MemberException
     */
    ResponseData<MemberLifecycleParameterModel> findMemberLifecycleParameterByBrandId(Long brandId) throws MemberException;

    /**
     * 查询全部会员生命周期参数
     *
     * @param date
     * @return
     */
    ResponseData<List<MemberLifecycleParameterVo>> queryAllLifecycle(String date);
}
