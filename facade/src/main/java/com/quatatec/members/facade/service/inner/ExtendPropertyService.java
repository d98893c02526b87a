package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;

/**
 * findAll and findBaseExtendPropertyList page with the com.quatatec.utils PageInfo, not the
 * pagehelper one used elsewhere. exportExtendPropertyList takes a SysAccountPO and no FileTaskPo,
 * unlike the same-named method in DataExportService. delete works from a model, while
 * deleteExtendProperty works from an id and per its comment also removes linked values. Only those
 * two and the export do not declare MemberException.
 */
public interface ExtendPropertyService {

    /**
     * 查询商城和会员列表信息以及自定义标签属性
     * @param record
     * @return
     */
    ResponseData<PageInfo<ExtendPropertyModel>> findAll(PageVo pageVo,ExtendPropertyModel record) throws MemberException;

    /**
     * 查询商城和会员列表信息以及自定义标签属性  导出接口
     * @param record
     * @return
     */
    ResponseData exportExtendPropertyList(ExtendPropertyModel record,SysAccountPO account);


    /**
     * 根据标签id查询自定义标签属性值列表
     * @param recode
     * @return
     */
    ResponseData<List<ExtendPropertyModel>> findExtendPropertyList(ExtendPropertyModel recode) throws MemberException;

    /**
     * 当商城同步创建商城时需要创建会员标签
     * @param vo
     * @return
     */
    ResponseData insertExtendProperty(ExtendPropertyModel vo) throws MemberException;

    /**
     * 修改自定义标签
     * @param extendProperty
     * @return
     */
    ResponseData updateExtendProperty(ExtendPropertyModel extendProperty) throws MemberException;

    /**
     * 当商城删除商城时需要删除会员标签
     * @param vo
     * @return
     */
    ResponseData delete(ExtendPropertyModel vo)  throws MemberException;

    /**
     * 禁用启用标签
     * @param vo
     * @return
     */
    ResponseData forbidAndOpen(ExtendPropertyModel vo)  throws MemberException;


    /**
     * 根据主键查询商城或者会员信息
     */
    ResponseData<ExtendPropertyModel> findByPrimaryKey(ExtendPropertyModel extendPropertyModel) throws MemberException;

    /**
     * 根据id删除自定义属性关系表,相关联的属性值
     * @param id 自定义属性id
     */
    ResponseData<Integer> deleteExtendProperty(Long id);

    /**
     * 基础设置:标签列表
     * @param extendPropertyModel
     * @return
     * @throws MemberException
     */
    ResponseData<PageInfo<ExtendPropertyModel>> findBaseExtendPropertyList(PageVo pageVo, ExtendPropertyModel extendPropertyModel) throws MemberException;
}
