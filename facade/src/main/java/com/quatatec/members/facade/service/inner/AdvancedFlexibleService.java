/*
 * Declares flexible query entry points that all answer in ResponseData, two of them sharing one
 * search VO and result type.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.DbFlexibleSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Map;

/**
 * 灵动接口
 */

public interface AdvancedFlexibleService {

    // 灵动数据接口
    ResponseData<AdvancedFlexibleResult> advancedFlexibleApi(AdvancedFlexibleSearchVo vo);

    /**
     * Takes its own DbFlexibleSearchVo and answers with an untyped String-keyed map.
     */
    ResponseData<Map<String, Object>> dbFlexibleApi(DbFlexibleSearchVo vo);

    /**
     * Has the same parameter and result types as advancedFlexibleApi.
     */
    public ResponseData<AdvancedFlexibleResult> advancedFlexibleApiNew(AdvancedFlexibleSearchVo vo);
}
