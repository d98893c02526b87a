/*
 * Manages member group types per brand: add, delete, update, look up by id, list by brand and
 * online org code, and a company-wide brand group listing.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupTypeModel;
import com.quatatec.members.facade.vo.MbrGroupTypeVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface MemberGroupTypeService {

    /**
     * Add and delete declare the checked MemberException; update does not.
     */
    ResponseData addGroupType(MbrGroupTypeModel mbrGroupTypeModel) throws MemberException;

    /**
     * brandId here, like groupTypeId in queryGroupTypeInfo, is a primitive long, so passing a null
     * Long throws NullPointerException when unboxed. queryAllBrandGroupList takes boxed Longs
     * instead.
     */
    ResponseData<List<MbrGroupTypeModel>> queryGroupTypeList(long brandId, String onlineOrgCode);

    ResponseData deleteGroupType(MbrGroupTypeModel mbrGroupTypeModel) throws MemberException;

    ResponseData<MbrGroupTypeModel> queryGroupTypeInfo(long groupTypeId);

    ResponseData updateGroupType(MbrGroupTypeModel mbrGroupTypeModel);

    ResponseData<List<MbrGroupTypeVo>> queryAllBrandGroupList(Long sysCompanyId,Long brandId,String onlineOrgCode);

}
