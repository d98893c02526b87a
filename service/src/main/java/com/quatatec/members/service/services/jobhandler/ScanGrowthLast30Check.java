/*
 * Deducts growth value from members of one company and brand who have not ordered within the last
 * month, when the growth configuration enables that rule. The job parameter names the company and
 * brand, and the configuration decides whether the run does any work. An advanced member search is
 * then paged with a scroll id. For every member returned, the member's order history decides
 * whether the growth service applies the 30-day no-consumption deduction. Paging stops on a failed
 * search, an empty page or a blank scroll id.
 */
package com.quatatec.members.service.services.jobhandler;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONArray;
import com.quatatec.members.facade.enums.GrowthBusinessTypeEnum;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.service.growth.MemberBehaviorGrowthService;
import com.quatatec.members.facade.service.inner.AdvancedFlexibleService;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.services.growth.GrowthComponentDelegate;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import io.jsonwebtoken.lang.Collections;

import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Slf4j
@JobHandler(value = "scanGrowthLast30Check")
@Component
public class ScanGrowthLast30Check extends IJobHandler {

    @Autowired
    private AdvancedFlexibleService advancedFlexibleService;
    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;
    @Autowired
    private MemberBehaviorGrowthService memberBehaviorGrowthService;
    @Autowired
    private OrderMapper orderMapper;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // The parameter format is "sysCompanyId,brandId", e.g. "10,20". Fewer than two values, or
        // non-numeric ones, throw before any work is done.
        String[] metadata = StringUtils.commaDelimitedListToStringArray(param);
        Long sysCompanyId = Long.parseLong(metadata[0]);
        Long brandId = Long.parseLong(metadata[1]);
        //成长值规则
        GrowthConfigBO growthConfigBO = growthComponentDelegate.queryGrowthConfig(sysCompanyId, brandId);

        // The rule runs only when its switch equals 1 and a deduction amount is configured;
        // otherwise the run ends as a success.
        if (growthConfigBO == null || growthConfigBO.getLast30DecrGrowthSwitch() == null
                || growthConfigBO.getLast30DecrGrowth() == null || !growthConfigBO.getLast30DecrGrowthSwitch().equals(1)) {
            log.info("最近30天未消费扣减成长值规则未开启");
            return ReturnT.SUCCESS;
        }
        //条件查询会员
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(sysCompanyId);
        advancedFlexibleSearchVo.setBrandId(brandId);
        advancedFlexibleSearchVo.setPageSize(1000);
        advancedFlexibleSearchVo.setLast30Growth(false);
        // When the 90-day deduction switch is also 1, the search is flagged for 90-day growth;
        // otherwise that flag is false.
        if (growthConfigBO.getLast90DecrGrowthSwitch() != null && growthConfigBO.getLast90DecrGrowthSwitch().equals(1)) {
            //近90成长值不等0
            advancedFlexibleSearchVo.setLast90Growth(true);
        } else {
            advancedFlexibleSearchVo.setLast90Growth(false);
        }

        //只查有成长值的会员
        advancedFlexibleSearchVo.setHasGrowthNum(true);

        // Of these five requested fields, the first four are read from each result map to build
        // the member pojo below.
        MemberFieldEnum[] memberFieldEnums = new MemberFieldEnum[5];
        memberFieldEnums[0] = MemberFieldEnum.memberCode;
        memberFieldEnums[1] = MemberFieldEnum.phone;
        memberFieldEnums[2] = MemberFieldEnum.cardNo;
        memberFieldEnums[3] = MemberFieldEnum.name;
        memberFieldEnums[4] = MemberFieldEnum.consumeBehaviorField;
        advancedFlexibleSearchVo.setMemberFieldEnums(memberFieldEnums);

        //一个月前
        DateTime oneMonthAgo = DateUtil.offsetMonth(new Date(), -1);

        // There is no page limit; the loop runs until one of the break conditions below is met.
        while (true) {
            log.info("advancedFlexibleSearchVo:{}", JacksonUtil.bean2Json(advancedFlexibleSearchVo));
            ResponseData<AdvancedFlexibleResult> advancedFlexibleResultResponseData = advancedFlexibleService.advancedFlexibleApi(advancedFlexibleSearchVo);
            // A null response or a non-success code ends paging, and members already processed
            // keep their deductions.
            if (null == advancedFlexibleResultResponseData || advancedFlexibleResultResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.error("advancedFlexibleService.advancedFlexibleApi 返回失败");
                break;
            }
            log.info("advancedFlexibleResultResponseData:{}", JacksonUtil.bean2Json(advancedFlexibleResultResponseData));
            AdvancedFlexibleResult advancedFlexibleResult = advancedFlexibleResultResponseData.getData();

            // A page that has members but a blank scroll id is also left unprocessed.
            if (Collections.isEmpty(advancedFlexibleResult.getMapList()) || org.apache.commons.lang3.StringUtils.isBlank(advancedFlexibleResult.getScrollId())) {
                break;
            }
            // The scroll id is stored before the members are processed, so the next request
            // continues after this page.
            advancedFlexibleSearchVo.setScrollId(advancedFlexibleResult.getScrollId());
            for (Map<String, Object> map : advancedFlexibleResult.getMapList()) {
                String memberCode = (String) map.get("memberCode");
                String cardNo = (String) map.get("cardNo");
                String phone = (String) map.get("phone");
                String name = (String) map.get("name");

                BasicMembersInfoSearchPojo basicMembersInfoSearchPojo = new BasicMembersInfoSearchPojo();
                basicMembersInfoSearchPojo.setSysCompanyId(sysCompanyId);
                basicMembersInfoSearchPojo.setBrandId(brandId);
                basicMembersInfoSearchPojo.setMemberCode(memberCode);
                basicMembersInfoSearchPojo.setCardNo(cardNo);
                basicMembersInfoSearchPojo.setPhone(phone);
                basicMembersInfoSearchPojo.setName(name);

                List<OrderModel> orderModels = orderMapper.queryOrderListByMemberCode(sysCompanyId, brandId, memberCode);
                log.info("ScanGrowthLast30Check execute orderModels:{}", JSONArray.toJSONString(orderModels));

                if (CollectionUtils.isNotEmpty(orderModels)) {
                    // Only the first order in the returned list is compared with the cutoff, so
                    // the mapper's ordering decides the outcome. An order placed before the cutoff
                    // triggers the deduction.
                    OrderModel orderModel = orderModels.get(0);
                    if (orderModel.getPlaceOrderTime().compareTo(oneMonthAgo) < 0) {
                        //第一笔订单早于一个月前
                        memberBehaviorGrowthService.memberBehaviorGrowth(basicMembersInfoSearchPojo, growthConfigBO, GrowthBusinessTypeEnum.LAST_30_NOT_CONSUME_GROWTH);
                    }
                } else {
                    // A member with no orders at all also receives the deduction.
                    memberBehaviorGrowthService.memberBehaviorGrowth(basicMembersInfoSearchPojo, growthConfigBO, GrowthBusinessTypeEnum.LAST_30_NOT_CONSUME_GROWTH);
                }
            }
        }
        return ReturnT.SUCCESS;
    }
}
