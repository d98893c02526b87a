/*
 * Declares the operations for a brand's company label settings. It lists all labels, saves a label
 * record, and reads the label settings by brand id. It also removes or edits label-type elements,
 * or edits one label within the label type at a given index.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.MbrCompanyWxLabelModel;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.utils.responseinfo.ResponseData;

public interface CompanyWxLabelSetService {

    ResponseData queryAllLabelList(Long brandId);

    ResponseData insertOrUpdate(MbrCompanyWxLabelModel wxLabel);

    ResponseData queryByBrandId(Long brandId);

    void removeLabelTypeElement(MemberLabelTypeModel labelTypeModel);

    void updateLabelTypeElement(MemberLabelTypeModel labelTypeModel);

    /**
     * The label type is chosen by its int position, not by an id, so callers must pass an index
     * that exists in the current label-type list.
     */
    void updateLabelElement(int labelTypeindex,MemberLabelModel labelModel);
}
