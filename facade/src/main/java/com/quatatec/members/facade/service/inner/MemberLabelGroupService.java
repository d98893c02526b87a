package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * Label group operations. Ids passed as primitive long cannot be null, so callers holding a Long
 * must unbox it and handle null first.
 */
public interface MemberLabelGroupService {
    /**
     * MemberException is declared here and on updateLabelGroupValid only, so callers of these two
     * must catch or rethrow it.
     */
    ResponseData addLabelGroup(MemberLabelTypeModel memberLabelTypeModel) throws MemberException;

    ResponseData<List<MemberLabelTypeModel>> queryLabelGroupList(long brandId);

    ResponseData updateLabelGroupValid(MemberLabelTypeModel memberLabelTypeModel) throws MemberException;

    /**
     * Raw ResponseData: the payload type is not declared, so callers cast the data themselves.
     */
    ResponseData queryLabelView(long brandId);

    /**
     * Same return type as getMbrLabelGroupById, but this one takes a primitive long, while that
     * one takes a nullable Long.
     */
    ResponseData<MemberLabelTypeModel> queryLabelGroupInfo(long id);

    /**
     * 编辑标签组
     * @param memberLabelTypeModel
     * @return
     */
    ResponseData updateLabelGroup(MemberLabelTypeModel memberLabelTypeModel);

    /**
     * 修改标签组排序
     * @param labelTypeCodes 逗号分隔的标签组code，按先后顺序排序
     * @param brandId
     * @return
     */
    ResponseData updateLabelGroupListSort(String labelTypeCodes, long brandId);

    /**
     * 根据会员标签组id修改企微客户标签组id
     * @param sysBrandId 品牌id
     * @param mbrLabelGroupId
     * @param wxqyTagGroupId 企微客户标签组id
     * @return
     */
    ResponseData<String> updateTagGroupIdByMbrLabelGroupId(Long sysBrandId, Long mbrLabelGroupId, String wxqyTagGroupId);

    /**
     * 根据企微客户标签组id删除会员标签
     * @param sysBrandId 品牌id
     * @return
     */
    ResponseData<String> deleteByWxqyTagGroupId(Long sysBrandId, String wxqyTagGroupId);

    /**
     * 根据会员标签组id获取会员标签组信息
     * @param id
     * @return
     */
    ResponseData<MemberLabelTypeModel> getMbrLabelGroupById(Long id);

    /**
     * 根据会员标签组id获取会员标签组信息列表
     * @param idList
     * @return
     */
    ResponseData<List<MemberLabelTypeModel>> getMbrLabelGroupByIdList(List<Long> idList);

    /**
     * 获取集团下的会员标签组列表
     * @param sysBrandId
     * @return
     */
    ResponseData<List<MemberLabelTypeModel>> getMbrLabelGroupBySysBrandId(Long sysBrandId);

    /**
     * 通过品牌id和企微标签组id获取会员标签组数据
     * @param brandId
     * @param wxCorpGroupId
     * @return
     */
    ResponseData<MemberLabelTypeModel> getMbrLabelGroupByWxqyCorpGroupId(Long brandId, String wxCorpGroupId);

    /**
     * 根据会员标签组id同步标签组到企微
     * @param brandId 品牌id
     * @param mbrLabelGroupId 会员标签组id
     * @return
     */
    ResponseData<String> syncWxqyCorpTagByMbrLabelGroup(Long brandId, Long mbrLabelGroupId);

    /**
     * 批量同步会员标签组到企微
     * @param brandId
     */
    void syncWxqyCorpTagByMbrLabelGroupAll(Long brandId);

}
