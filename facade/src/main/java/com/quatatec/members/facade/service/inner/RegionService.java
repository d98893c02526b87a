/*
 * Region lookups keyed by a parent region id. Two wrap their results in ResponseData, while the
 * tree query returns a bare list.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.RegionModel;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface RegionService {

    ResponseData<List<RegionModel>> queryRegionList(Integer parentRegionId);

    /**
     * Unlike its siblings, this call cannot report status through a ResponseData wrapper.
     */
    List<RegionModel> queryRegionTree(Integer parentRegionId);

    ResponseData<List<RegionModel>> queryRegionTreeJson();


}
