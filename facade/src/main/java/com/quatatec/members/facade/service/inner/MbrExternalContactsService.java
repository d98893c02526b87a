/*
 * Declares a lookup and an insert of external-contact records, both taking a
 * MbrExternalContactsModel; the insert returns an int.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.MbrExternalContactsModel;

import java.util.List;

public interface MbrExternalContactsService {
    //根据userId和openId查询好友关系
    List<MbrExternalContactsModel> selectExternalContacts(MbrExternalContactsModel mbrExternalContactsModel);

    int insertMbrExternalContacts(MbrExternalContactsModel mbrExternalContactsModel);
}
