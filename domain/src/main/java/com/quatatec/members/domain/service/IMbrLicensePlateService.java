/*
 * Declares the member license plate service: add, delete either by plate record code or by member
 * code plus plate text, and paged listing. These sit over MyBatis-Plus IService CRUD for
 * MbrLicensePlatePO.
 */
package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.MbrLicensePlatePO;
import com.quatatec.members.feign.model.bo.MbrLicensePlateAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrLicensePlateListRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * 会员车牌信息表 服务类
 * </p>
 *
 */
public interface IMbrLicensePlateService extends IService<MbrLicensePlatePO> {

    ResponseData<String> add(MbrLicensePlateAddRequestParam requestParam);

    boolean delete(String code);

    /**
     * Both delete forms return a bare boolean, not ResponseData.
     */
    boolean deleteByLicensePlate(String memberCode, String licensePlate);

    IPage<MbrLicensePlatePO> list(MbrLicensePlateListRequestParam requestParam);

}
