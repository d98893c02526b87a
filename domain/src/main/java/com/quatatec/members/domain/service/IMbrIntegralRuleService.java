/*
 * Declares the integral rule service: paged listing and valid-rule listing, code-keyed detail,
 * update, delete, status change, and a parameterless expiration operation. These sit over
 * MyBatis-Plus IService CRUD for MbrIntegralRulePO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.MbrIntegralRuleValidListDTO;
import com.quatatec.members.domain.model.entity.MbrIntegralRulePO;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleDeleteRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleListRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleUpdateRequestParam;
import com.quatatec.members.feign.model.bo.MbrIntegralRuleUpdateStatusRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface IMbrIntegralRuleService extends IService<MbrIntegralRulePO> {

    ResponseData<Boolean> update(MbrIntegralRuleUpdateRequestParam requestParam);

    ResponseData<Boolean> delete(MbrIntegralRuleDeleteRequestParam requestParam);

    MbrIntegralRulePO detail(String code);

    ResponseData<Boolean> updateStatus(MbrIntegralRuleUpdateStatusRequestParam requestParam);

    IPage<MbrIntegralRulePO> list(MbrIntegralRuleListRequestParam requestParam);

    /**
     * Unlike list, returns an unpaged List and takes a domain DTO rather than a feign request
     * parameter.
     */
    List<MbrIntegralRulePO> listValid(MbrIntegralRuleValidListDTO requestParam);

    /**
     * Takes no arguments and returns nothing, so callers get no result or status back from it.
     */
    void expiration();
}
