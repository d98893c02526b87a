package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.ScrollMembersAdvancedVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 *  description: es查询标准 临时滚动查询
 *  滚动查询的方式是: 不同的查询条件去查询 es 再通过 mysql 的查询结果进行交集
 */

public interface StandardScrollAdvancedService {
    /**
     * 滚动查询会员
     * @param vo
     * @return
     * @throws Exception
     */
    ResponseData<ScrollMembersAdvancedVo<MembersInfoSearchPojo>> advancedSearchScroll(MembersInfoSearchVo vo) throws Exception;
}
