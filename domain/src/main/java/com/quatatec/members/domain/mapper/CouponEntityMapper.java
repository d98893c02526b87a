/*
 * Gives data access to issued coupon entities, with a paged detail query that takes list filters.
 */
package com.quatatec.members.domain.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.quatatec.members.domain.model.entity.CouponEntityPO;
import com.quatatec.members.feign.model.bo.CouponEntityListRequestParam;
import com.quatatec.members.feign.model.vo.CouponEntityListResponseParam;

import org.apache.ibatis.annotations.Param;

/*
 * @Description 优惠券实体DAO方法
 */

public interface CouponEntityMapper extends BaseMapper<CouponEntityPO> {
    /**
     * The filter object is reached as "param" inside the query, and MyBatis-Plus fills in the
     * supplied page with that page's rows and the total.
     */
    IPage<CouponEntityListResponseParam> detailList(@Param("param") CouponEntityListRequestParam param, IPage<CouponEntityListResponseParam> page);
}
