/*
 * Declares brand-scoped operations on company group settings. Callers can read a brand's group
 * types or its stored setting, and can save a setting as either an insert or an update. Group
 * values are kept in step when a group or group type changes or is removed.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrCompanyWxGroupModel;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.models.MbrGroupTypeModel;
import com.quatatec.members.facade.vo.MbrGroupTypeVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface CompanyWxGroupSetService {
    ResponseData<List<MbrGroupTypeVo>> queryAllGroupList(Long brandId) throws MemberException;

    ResponseData insertOrUpdate(MbrCompanyWxGroupModel companyWxGroupModel);

    void updateCenterGroupValue(MbrGroupModel groupModel);

    void removeCenterGroupValue(MbrGroupModel mbrGroupModel);

    void updateGroupValue(MbrGroupTypeModel groupTypeModel);

    /**
     * Java picks this overload by argument type: a MbrGroupModel calls this one, and a
     * MbrGroupTypeModel calls the one above.
     */
    void updateGroupValue(MbrGroupModel mbrGroupModel);

    void removeGroupValue(MbrGroupTypeModel mbrGroupTypeModel);

    ResponseData queryByBrandId(Long brandId);
}
