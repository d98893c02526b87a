/*
 * Once a day, and only when the prod Spring profile is active, registers ten members through
 * MemberBindAndRegisterService and logs each service response as JSON. Each pass of the loop
 * builds a new request with new union, open and nick identifiers and a random masked mobile. The
 * brand id, extension JSON and seller name are the same on every request.
 */
package com.quatatec.members.service.schedule;

import com.quatatec.members.facade.service.taobaoinner.MemberBindAndRegisterService;
import com.quatatec.members.facade.vo.taobao.MemberRegisterRequestVo;
import com.quatatec.members.facade.vo.taobao.MemberRegisterResponseVo;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Random;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Profile("prod")
public class OpenCardScheduleTask {
    private static final Logger log = LoggerFactory.getLogger(OpenCardScheduleTask.class);
    @Autowired
    private MemberBindAndRegisterService memberBindAndRegisterService;
    /**
     * Brand id set on every request the task builds.
     */
    private Long brandId = 7L;

    /**
     * Spring cron fields are second, minute, hour, day of month, month and day of week, so this
     * fires at 08:00:00 every day.
     */
    @Scheduled(cron = "00 00 08 * * ?")
    public void openCardScheduleTask() {
        for (int i = 0; i < 10; i++) {
            String unionId = "unionId_" + UUIDUtil.getUuid16();
            String openId = "openId_" + UUIDUtil.getUuid16();
            Random r = new Random();
            // The nextInt bounds are exclusive and no zero padding is added, so the length varies:
            // draws of 5 and 42 give "15****42", and draws of 98 and 9998 give "198****9998".
            String phone = "1" + r.nextInt(99) + "****" + r.nextInt(9999);
            MemberRegisterRequestVo memberRegisterRequestVo = new MemberRegisterRequestVo();
            memberRegisterRequestVo.setBrandId(brandId);
            memberRegisterRequestVo.setMobile(phone);
            //extend中传入额外的扩展字段
            memberRegisterRequestVo.setExtend("{\"storeId\":\"140085107\",\"source\":\"ScanCode\",\"salerId\":\"123\",\"name\":\"张三\",\"sex\":1,\"birthday\":\"04-01\",\"birthDate\":\"1991-04-01\",\"babyBirthday\":\"1999-07-01\" ,\"province\":\"330000\",\"city\":\"330100\",\"email\":\"123@taobao.com\",\"employeeNo\":\"10141383\",\r\n" +
                    "\"flightMode\":\"1\",\r\n" +
                    "\"flightJoinTime\":\"2018-05-18 01:16:23\"}");
            memberRegisterRequestVo.setOpenId(openId);
            memberRegisterRequestVo.setUnionId(unionId);
            memberRegisterRequestVo.setSellerName("示例卖家店铺");
            memberRegisterRequestVo.setTaobaoNick(UUID.randomUUID().toString());
            // The result is only logged and never checked. An exception from the service is not
            // caught, so it ends the run and skips the remaining iterations.
            ResponseData<MemberRegisterResponseVo> res = memberBindAndRegisterService.verifyMemberRegister(memberRegisterRequestVo);
            log.info(JacksonUtil.bean2Json(res));
        }
    }
}
