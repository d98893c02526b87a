package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrAddressPO;
import com.quatatec.members.feign.model.bo.MbrAddressAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrAddressUpdateRequestParam;

import java.util.List;

/**
* <p>
    * t_mbr_address
    * </p>
*
* 会员地址表
*/
public interface IMbrAddressService extends IService<MbrAddressPO> {

    /**
     * This returns a String, not the boolean that delete and update return. Callers must read the
     * outcome from that value.
     */
    String add(MbrAddressAddRequestParam requestParam);

    /**
     * list
     * @param memberCode
     * @return
     */
    List<MbrAddressPO> list(String memberCode);

    /**
     * detail
     * @param addressCode
     * @return
     */
    MbrAddressPO detail(String addressCode);

    /**
     * delete
     * @param addressCode
     * @return
     */
    boolean delete(String addressCode);

    /**
     * update
     * @param updateParam
     * @return
     */
    boolean update(MbrAddressUpdateRequestParam updateParam);
}
