/*
 * Consumes VIP_BALANCE messages in the members-incr application and applies each to member
 * balances through MemberBalanceService. Company/brand pairs listed in the dataFetch.offlineCode
 * property are skipped. The message is parsed only to read those two codes, and the raw text and
 * topic go to the service. Retry works as in the integral listener: missing-member and database
 * errors are rethrown, and others are logged and dropped.
 */
package com.quatatec.members.service.task.incr;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.quatatec.members.facade.exception.MemberFetchNotExistException;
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

/**
 * @Description: 会员余额
 */
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members-incr")
@RocketMQMessageListener(topic = "VIP_BALANCE")
public class MemberBalanceFetchTaskMQ implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(MemberBalanceFetchTaskMQ.class);

    @Autowired
    private MemberBalanceService memberBalanceService;

    /**
     * Comma-separated company_brand pairs, for example "C1_B1,C2_B2". Entries are compared
     * exactly, with no trimming of spaces.
     */
    @Value("${dataFetch.offlineCode}")
    private String offlineCode;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("=========================会员余额取数器启动==================================");
        try {
            MemberBalanceModel memberBalanceModel = JacksonUtil.json2Obj(consumerMessage.getMessage(), MemberBalanceModel.class);
            // The skip list applies only when the property and both codes in the message are
            // non-blank; otherwise the update always runs.
            if (StringUtils.isNotBlank(offlineCode) && StringUtils.isNotBlank(memberBalanceModel.getOfflineBrandCode()) && StringUtils.isNotBlank(memberBalanceModel.getOfflineCompanyCode())) {
                String[] array = offlineCode.split(",");
                for (int i = 0; i < array.length; i++) {
                    // Example: with "C1_B1,C2_B2" and a message for company C2, brand B2, the
                    // second entry splits into ["C2","B2"], both codes match, and the method
                    // returns. An entry without an underscore makes code[1] throw, which the last
                    // catch logs without a retry.
                    String[] code = array[i].split("_");
                    if (memberBalanceModel.getOfflineCompanyCode().equals(code[0]) && memberBalanceModel.getOfflineBrandCode().equals(code[1])) {
                        // Returning normally consumes the message without any balance update.
                        return;
                    }
                }
            }
            memberBalanceService.updateMemberBalance(consumerMessage.getMessage(), consumerMessage.getTopic());
        } catch (MemberFetchNotExistException e) {
            log.error("MemberBalanceFetchTaskMQ,会员不存在,需重试", e);
            throw e;
        } catch (DataAccessException e) {
            log.error("MemberBalanceFetchTaskMQ,数据库异常,需重试", e);
            throw e;
        } catch (Exception e) {
            log.error("MemberBalanceFetchTaskMQ", e);
        }
    }
}
