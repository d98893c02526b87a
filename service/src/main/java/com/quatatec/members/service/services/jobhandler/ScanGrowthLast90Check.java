/*
 * Removes growth value from members of one company and brand who have no order in the last three
 * months, but only when that brand's growth config turns the rule on. The job parameter names the
 * company and brand. The config gates the run, the member search service returns members in scroll
 * batches of up to 1000, and the order mapper gives each member's orders. Each member chosen is
 * passed to the member behavior growth service with the LAST_90_NOT_CONSUME_GROWTH type and the
 * whole config.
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

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * XXL-Job registers this handler under the name scanGrowthLast90Check and passes the configured
 * parameter string to execute.
 */
@JobHandler(value = "scanGrowthLast90Check")
@Component
public class ScanGrowthLast90Check extends IJobHandler {
    private final static Logger log = LoggerFactory.getLogger(ScanGrowthLast90Check.class);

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
        // The parameter must be "companyId,brandId" in that order, for example "12,34"; a missing
        // or non-numeric part throws out of execute.
        String[] metadata = StringUtils.commaDelimitedListToStringArray(param);
        Long sysCompanyId = Long.parseLong(metadata[0]);
        Long brandId = Long.parseLong(metadata[1]);

        // The rule runs only when a config exists, both the switch and the decrement amount are
        // set, and the switch equals 1. In every other case the job returns SUCCESS without
        // touching any member.
        GrowthConfigBO growthConfigBO = growthComponentDelegate.queryGrowthConfig(sysCompanyId, brandId);
        //最近90天未消费扣减成长值
        if (growthConfigBO == null || growthConfigBO.getLast90DecrGrowthSwitch() == null
                || growthConfigBO.getLast90DecrGrowth() == null || !growthConfigBO.getLast90DecrGrowthSwitch().equals(1)) {
            log.info("最近90天未消费扣减成长值规则未开启");
            return SUCCESS;
        }

        //遍历当前组织品牌下所有会员信息
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setSysCompanyId(sysCompanyId);
        advancedFlexibleSearchVo.setBrandId(brandId);
        // Batches hold up to 1000 members. The two boolean flags and the field list go to the
        // search service unchanged, and only code, card number, phone and name are read back
        // below.
        advancedFlexibleSearchVo.setPageSize(1000);
        advancedFlexibleSearchVo.setLast90Growth(false);
        advancedFlexibleSearchVo.setHasGrowthNum(true);
        MemberFieldEnum[] memberFieldEnums = {MemberFieldEnum.memberCode, MemberFieldEnum.phone, MemberFieldEnum.cardNo, MemberFieldEnum.name, MemberFieldEnum.consumeBehaviorField};
        advancedFlexibleSearchVo.setMemberFieldEnums(memberFieldEnums);
        //查询最近消费时间是否大于三月前
        DateTime threeMonthAgo = DateUtil.offsetMonth(new Date(), -3);

        // The cutoff is computed once, so every member is compared with the same instant. It is
        // three calendar months back, not a fixed 90 days; for example, a run on 1 May of a
        // non-leap year gives a cutoff of 1 February, 89 days earlier.
        while (true) {
            log.info("advancedFlexibleSearchVo:{}", JacksonUtil.bean2Json(advancedFlexibleSearchVo));
            ResponseData<AdvancedFlexibleResult> advancedFlexibleResultResponseData = advancedFlexibleService.advancedFlexibleApi(advancedFlexibleSearchVo);
            // A null response or a non-success code stops the scan, yet execute still returns
            // SUCCESS, so members not yet reached wait for the next run.
            if (advancedFlexibleResultResponseData == null || advancedFlexibleResultResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.error("advancedFlexibleService.advancedFlexibleApi 返回失败");
                break;
            }
            log.info("advancedFlexibleResultResponseData:{}", JacksonUtil.bean2Json(advancedFlexibleResultResponseData));

            AdvancedFlexibleResult advancedFlexibleResult = advancedFlexibleResultResponseData.getData();
            // An empty batch or a blank scroll id ends the scan, and this test runs before the
            // batch is processed. A batch that passes gives its scroll id to the next request, so
            // the search resumes where it stopped.
            if (Collections.isEmpty(advancedFlexibleResult.getMapList()) || org.apache.commons.lang3.StringUtils.isBlank(advancedFlexibleResult.getScrollId())) {
                break;
            }
            advancedFlexibleSearchVo.setScrollId(advancedFlexibleResult.getScrollId());

            //循环部分记录该会员上次消费时间来判断是否需要扣减成长值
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

                //mysql查询消费时间
                List<OrderModel> orderModels = orderMapper.queryOrderListByMemberCode(sysCompanyId, brandId, memberCode);
                log.info("ScanGrowthLast90Check execute orderModels:{}", JSONArray.toJSONString(orderModels));
                // Only the first order in the list is compared with the cutoff, using a strict
                // less-than, so an order placed exactly at the cutoff counts as recent and no
                // growth is removed.
                if (CollectionUtils.isNotEmpty(orderModels)) {
                    OrderModel orderModel = orderModels.get(0);
                    if (orderModel.getPlaceOrderTime().compareTo(threeMonthAgo) < 0) {
                        memberBehaviorGrowthService.memberBehaviorGrowth(basicMembersInfoSearchPojo, growthConfigBO, GrowthBusinessTypeEnum.LAST_90_NOT_CONSUME_GROWTH);
                    }
                } else {
                    // A member with no order at all in this company and brand is treated the same
                    // as one whose latest order is older than the cutoff.
                    memberBehaviorGrowthService.memberBehaviorGrowth(basicMembersInfoSearchPojo, growthConfigBO, GrowthBusinessTypeEnum.LAST_90_NOT_CONSUME_GROWTH);
                }
            }
        }
        return SUCCESS;
    }
}
