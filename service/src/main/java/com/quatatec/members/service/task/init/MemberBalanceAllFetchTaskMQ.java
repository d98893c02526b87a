/*
 * Consumes full-load member balance messages from ALL_VIP_BALANCE in the members-init application
 * and passes each raw message and topic to MemberBalanceService.updateMemberBalance. First the
 * message is parsed to read its offline company and brand codes, and a record that matches a
 * configured exclusion pair returns without an update. Database failures are rethrown; other
 * exceptions are logged and swallowed.
 */
package com.quatatec.members.service.task.init;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.service.datafetch.model.MemberBalanceModel;
import com.quatatec.members.facade.service.datafetch.service.MemberBalanceService;
import com.quatatec.members.service.tools.JacksonUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;

@ConditionalOnProperty(value="spring.application.name", havingValue="members-init")
@RocketMQMessageListener(topic = "ALL_VIP_BALANCE")
public class MemberBalanceAllFetchTaskMQ implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(MemberBalanceAllFetchTaskMQ.class);

    @Autowired
    private MemberBalanceService memberBalanceService;

    /**
     * A comma-separated list of companyCode_brandCode pairs, read from dataFetch.offlineCode. A
     * blank value turns the exclusion check off, and so does a record with a blank brand or
     * company code.
     */
    @Value("${dataFetch.offlineCode}")
    private String offlineCode;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================会员余额全量取数器启动==================================");
        try {
            MemberBalanceModel memberBalanceModel = JacksonUtil.json2Obj(consumerMessage.getMessage(), MemberBalanceModel.class);
            // skip records whose companyCode_brandCode pair is listed in the configured exclusions
            if(StringUtils.isNotBlank(offlineCode) && StringUtils.isNotBlank(memberBalanceModel.getOfflineBrandCode()) && StringUtils.isNotBlank(memberBalanceModel.getOfflineCompanyCode())){
                // Entries are not trimmed. With "A_1, B_2" the second company code is " B", which
                // never matches B.
                String[] array = offlineCode.split(",");
                for (int i =0; i < array.length;i++){
                    String[] code = array[i].split("_");
                    // Example: with "A_1,B_2", a record with company B and brand 2 fails on A_1,
                    // matches B_2, and returns. An entry without an underscore throws
                    // ArrayIndexOutOfBoundsException on code[1], but only once its company code
                    // matches. The generic catch logs it, so that record's update is skipped.
                    if(memberBalanceModel.getOfflineCompanyCode().equals(code[0]) && memberBalanceModel.getOfflineBrandCode().equals(code[1])){
                        // Returning here acknowledges the message normally; nothing is written for
                        // it.
                        return;
                    }
                }
            }
            memberBalanceService.updateMemberBalance(consumerMessage.getMessage(),consumerMessage.getTopic());
        }catch (DataAccessException e){
            log.error("MemberBalanceAllFetchTaskMQ,数据库异常,需重试",e);
            throw e;
        }catch (Exception e){
            log.error("MemberBalanceAllFetchTaskMQ",e);
        }
    }
}
