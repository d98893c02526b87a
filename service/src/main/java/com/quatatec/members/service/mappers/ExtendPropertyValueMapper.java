/*
 * Declares MyBatis reads and writes of per-member extend property values, extending MapperBase for
 * ExtendPropertyValueModel. Single lookups, adds and updates work on one model at a time.
 * queryMemberPropertyValues and insertMemberPropertyValues handle a member's values as lists,
 * selected by member code and property code list.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.MemberExtendPropertyValueVo;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ExtendPropertyValueMapper extends MapperBase<ExtendPropertyValueModel> {

    List<ExtendPropertyValueVO> findExtendPropertyValueListByMemberCode(ExtendPropertyValueModel extendPropertyValueModel);

    /**
     * Filters come in through a raw Map, so the compiler checks none of the keys the mapped
     * statement expects. The VipCardStyle variant below takes a typed Map<String, Object> the same
     * way.
     */
    List<ExtendPropertyValueVO> findExtendPropertyValueListByExtendIds(Map map);

    ExtendPropertyValueModel findPropertyValue(Map map);

    /**
     * Adding and updating are separate calls bound to separate statements. The caller decides
     * which one applies to a value.
     */
    int addExtendPropertyValue(ExtendPropertyValueModel extendPropertyValueModel);

    int updateExtendPropertyValue(ExtendPropertyValueModel extendPropertyValueModel);

    List<ExtendPropertyValueVO> findExtendPropertyValueListByExtendIdsVipCardStyle(Map<String, Object> params);

    /**
     * Takes the same model type as findExtendPropertyValueListByMemberCode but binds to its own
     * statement. Which rows and columns it returns is set there.
     */
    List<ExtendPropertyValueVO> findExtendPropertyValueListToWriteOfflineByMemberCode(ExtendPropertyValueModel extendPropertyValueModel);

    /**
     * 根据memberCode查询会员相关的扩展属性
     * @param memberCode
     * @param propertyCodeList
     * @return
     */
    List<ExtendPropertyValueModel> queryMemberPropertyValues(@Param("memberCode") String memberCode, @Param("propertyCodeList") List<String> propertyCodeList);

    /**
     * 新增会员的扩展属性
     * @param extendPropertyValueModelList
     * @return
     */
    int insertMemberPropertyValues(@Param("extendPropertyValueModelList") List<ExtendPropertyValueModel> extendPropertyValueModelList);
    /**
     * 根据会员卡号查询扩展属性
     * @param memberCode
     */
    List<MemberExtendPropertyValueVo> queryMemberPropertyDefValues(@Param("memberCode")String memberCode);
}
