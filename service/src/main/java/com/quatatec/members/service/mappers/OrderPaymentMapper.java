/*
 * MyBatis mapper for order payment rows. It provides batch insert, UR-format payment and
 * recharge-card consumption queries, payment detail per order, a lookup by pay number, and
 * reassignment of an order's payments to a member code.
 */
package com.quatatec.members.service.mappers;

import com.quatatec.members.facade.models.OrderPaymentModel;
import com.quatatec.members.facade.ur.vo.UrOrderPayMentRespVo;
import com.quatatec.members.facade.ur.vo.UrRechargeConsumeRecordResVo;
import com.quatatec.members.facade.vo.OrderPaymentVo;
import com.quatatec.members.service.base.MapperBase;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrderPaymentMapper extends MapperBase<OrderPaymentModel> {

    int insertOrderPaymentList(@Param("orderPaymentModelList")List<OrderPaymentModel> orderPaymentModelList);

    /**
     * Filtered by member code and company only, with no brand argument.
     */
    List<UrRechargeConsumeRecordResVo> urRechargeCardConsumeRecord(@Param("memberCode")String memberCode,
                                                                   @Param("sysCompanyId")Long sysCompanyId);

    List<UrOrderPayMentRespVo> queryUrOrderPaymentType(@Param("orderNo")String orderNo,
                                                       @Param("sysCompanyId")Long sysCompanyId,
                                                       @Param("sysBrandId")Long sysBrandId);

    /**
     * Same arguments as queryUrOrderPaymentType, narrowed to one payTypeId.
     */
    List<UrOrderPayMentRespVo> queryUrOrderPaymentByPayType(@Param("orderNo")String orderNo,
                                                            @Param("sysCompanyId")Long sysCompanyId,
                                                            @Param("sysBrandId")Long sysBrandId,
                                                            @Param("payTypeId")Integer payTypeId);

    /**
     * Takes only the pay number, with no company or brand argument, and returns an int.
     */
    int findPayNumber(@Param("payNumber")String payNumber);

    /**
     * Binds the Java argument brandId as #{sysBrandId}, unlike updateMemberCodeByOrderNo, which
     * binds it as #{brandId}.
     */
    List<OrderPaymentVo> queryOrderPaymentDetail(@Param("orderNo")String orderNo,
                                                 @Param("sysCompanyId")Long sysCompanyId,
                                                 @Param("sysBrandId")Long brandId);

    int updateMemberCodeByOrderNo(@Param("memberCode") String memberCode,@Param("orderNo") String orderNo,@Param("sysCompanyId") Long sysCompanyId,@Param("brandId") Long brandId);
}
