// Stand-in for the maker's channelsservice service: the Tmall shop binding, Tmall area names and member sync.
package com.quatatec.channelsservice.rpc;

import com.quatatec.channelsservice.models.bo.MemberInfoBo;
import com.quatatec.channelsservice.models.po.TmMerchatPO;
import com.quatatec.utils.responseinfo.ResponseData;

public interface TmallServiceFeign {

    ResponseData<String> saveSellerAndBrand(TmMerchatPO po);

    ResponseData<String> getTmProvinceName(String provinceCode);

    ResponseData<String> getTmCityName(String cityCode);

    ResponseData<String> tmallMemberSync(MemberInfoBo bo);
}
