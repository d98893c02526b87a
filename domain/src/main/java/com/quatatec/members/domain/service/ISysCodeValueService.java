package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.dto.request.SysCodeValueAddRequestParam;
import com.quatatec.members.domain.model.entity.SysCodeValuePO;

/**
 * <p>
 * 编码表值 服务类
 * </p>
 *
 */
public interface ISysCodeValueService extends IService<SysCodeValuePO> {

    /**
     * Returns a String, while the inherited IService save(entity) returns boolean.
     */
    String save(SysCodeValueAddRequestParam addRequestDTO);

    /**
     * itemCode alone is not the lookup key here. codeType is also required.
     */
    SysCodeValuePO detail(String codeType, String itemCode);

}
