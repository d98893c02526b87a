/*
 * Consumes auto_label_calculate_click messages and asks the big-data service to compute one
 * automatic label right away. It reads autoLabelId and labelCondition from the message JSON and
 * posts them, with the configured apiKey, to the immediately/compute endpoint under the configured
 * auto-label prefix. If the reply's successFlag is "0", the label row is set to CALCULATE. Any
 * other reply throws, so the message is retried. The listener is only registered when
 * spring.application.name is members.
 */
package com.quatatec.members.service.services.mq.autolabel;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.enums.AutoLabelStatusEnum;
import com.quatatec.members.facade.models.po.AutoLabelPo;
import com.quatatec.members.service.config.BigDataConfigVo;
import com.quatatec.members.service.mappers.AutoLabelPoMapper;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/*
* 调用大数据接口 更新标签状态
* */

@Slf4j
@RocketMQMessageListener(topic = "auto_label_calculate_click")
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class AutoLabelCalculateClickListener implements RocketMQListener<String> {

    @Autowired
    private AutoLabelPoMapper autoLabelPoMapper;
    @Autowired
    private BigDataConfigVo bigDataConfigVo;
    @Autowired
    private RestTemplate restTemplate;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        String message = consumerMessage.getMessage();
        JSONObject jsonObject = JSONObject.parseObject(message);
        // A message without autoLabelId fails below at toString with a NullPointerException before
        // any HTTP call is made.
        Long autoLabelId = jsonObject.getLong("autoLabelId");
        String labelCondition = jsonObject.getString("labelCondition");

        // 2、调用大数据
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("apiKey", bigDataConfigVo.getApiKey());
        jsonObj.put("featureId", autoLabelId.toString());
        jsonObj.put("rules", labelCondition);

        String url = bigDataConfigVo.getAutoLabelPrefix() + "/immediately/compute";
        // RestTemplate serializes jsonObj as the JSON request body; with its default error handler
        // a non-2xx reply throws here instead of reaching the flag check.
        ResponseEntity<String> resp = restTemplate.postForEntity(url, jsonObj, String.class);
        log.info("AutoLabelCalculateClickListener big data resp:{}", resp.getBody());

        // 3、修改标签状态
        JSONObject respJson = JSONObject.parseObject(resp.getBody());
        String respFlag = respJson.getString("successFlag");
        // Only the exact string "0" counts as success; a missing successFlag (null) or any other
        // value takes the throwing branch.
        String successFlag = "0";
        if (successFlag.equals(respFlag)) {
            // The PO carries only the id and the new status, so the selective update is meant to
            // touch just the status column.
            AutoLabelPo updateBo = new AutoLabelPo();
            updateBo.setAutoLabelId(autoLabelId);
            updateBo.setStatus(AutoLabelStatusEnum.CALCULATE.getStatus());
            autoLabelPoMapper.updateByPrimaryKeySelective(updateBo);
        } else {
            throw new RuntimeException("调用大数据接接口失败,抛出异常重试");
        }
    }

}
