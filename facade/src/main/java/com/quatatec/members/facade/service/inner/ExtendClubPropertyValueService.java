/*
 * Internal contract that updates a member's extended property values from a model list, a raw Map
 * and an openClub flag.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;
import java.util.Map;

public interface ExtendClubPropertyValueService {
    ResponseData updateClubExtendPropertyValueByMemberCode(List<ExtendPropertyValueModel> extendPropertyValueModels,Map map,boolean openClub);
}
