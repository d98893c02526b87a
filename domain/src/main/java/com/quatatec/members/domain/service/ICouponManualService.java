package com.quatatec.members.domain.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.quatatec.members.domain.model.entity.CouponManualPO;
import com.quatatec.members.feign.model.bo.CouponManualAddRequestParam;
import com.quatatec.members.feign.model.bo.CouponManualListRequestParam;
import com.quatatec.members.feign.model.bo.CouponManualUpdateStatusRequestParam;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * <p>
 * 会员手工发券表 服务类
 * </p>
 */
public interface ICouponManualService extends IService<CouponManualPO> {

    /**
     * 手工发券任务 添加
     * @param param
     * @return
     */
    ResponseData<String> add(CouponManualAddRequestParam param);

    /**
     * 手工发券任务 分页列表
     * @param param
     * @return
     */
    IPage<CouponManualPO> list(CouponManualListRequestParam param);

    /**
     * 手工发券任务 详情
     * @param couponManualCode
     * @return
     */
    CouponManualPO detail(String couponManualCode);

    /**
     * 手工发券任务 更新状态
     * @param param
     * @return
     */
    boolean updateStatus(CouponManualUpdateStatusRequestParam param);

}
