/*
 * Declares reading and updating a member's extended property values. Reads are keyed by brand id
 * and member code, while updates take a list of value models together with an untyped map and a
 * boolean flag.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;
import java.util.Map;

public interface ExtendPropertyValueService {
    public ResponseData<List<ExtendPropertyValueVO>> findExtendPropertyValueListByMemberCode(Long brandId,String memberCode) throws MemberException;

    ResponseData updateExtendPropertyValueByMemberCode(List<ExtendPropertyValueModel> list, Map map, boolean b);
}
