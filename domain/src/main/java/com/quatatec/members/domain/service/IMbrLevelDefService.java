package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrLevelDefPO;
import com.quatatec.members.feign.model.bo.MbrLevelDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLevelDefUpdateRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * <p>
 * 会员等级定义 服务类
 * </p>
 *
 */
public interface IMbrLevelDefService extends IService<MbrLevelDefPO> {

    /**
     * ruleStatus is a boxed Boolean, so null can be passed. The result is an unpaged List of every
     * matching level.
     */
    List<MbrLevelDefPO> listAll(Boolean ruleStatus);

    MbrLevelDefPO detail(String code);

    ResponseData<String> add(MbrLevelDefAddRequestParam requestParam);

    ResponseData<Boolean> delete(String code);

    ResponseData<Boolean> update(MbrLevelDefUpdateRequestParam requestParam);

}
