/*
 * Polls an external big-data progress endpoint for every valid auto label still in the calculating
 * status and writes the reported progress back to each label row, plus a new status once the work
 * is complete. One scheduled run selects the calculating labels and sends all their ids in a
 * single POST. It then walks the returned array and issues one conditional update per entry. A
 * label whose reported progress has not reached "100.0" only has its progress value changed; its
 * status stays calculating.
 */
package com.quatatec.members.service.services.jobhandler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.enums.AutoLabelStatusEnum;
import com.quatatec.members.facade.models.po.AutoLabelPo;
import com.quatatec.members.facade.models.po.AutoLabelPoExample;
import com.quatatec.members.service.config.BigDataConfigVo;
import com.quatatec.members.service.mappers.AutoLabelPoMapper;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Slf4j
@JobHandler(value = "autoLabelQueryCalculateProcess")
@Component
public class AutoLabelQueryCalculateProcess extends IJobHandler {

    @Autowired
    private AutoLabelPoMapper autoLabelPoMapper;

    @Autowired
    private BigDataConfigVo bigDataConfigVo;

    @Autowired
    private RestTemplate restTemplate;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        // 查询计算中的自动标签记录
        AutoLabelPoExample autoLabelPoExample = new AutoLabelPoExample();
        autoLabelPoExample.createCriteria()
                .andValidEqualTo(Boolean.TRUE)
                .andStatusEqualTo(AutoLabelStatusEnum.CALCULATE.getStatus());
        // If no label is calculating, the run returns before any HTTP call is made.
        List<AutoLabelPo> autoLabelPos = autoLabelPoMapper.selectByExample(autoLabelPoExample);
        if (autoLabelPos.isEmpty()) {
            return ReturnT.SUCCESS;
        }
        // Ids are sent as one comma-separated string, e.g. ids 7 and 12 become "7,12".
        String autoLabelIds = autoLabelPos.stream().map(AutoLabelPo::getAutoLabelId)
                .map(String::valueOf).collect(Collectors.joining(","));
        // 请求大数据自动标签进展
        JSONObject paramJson = new JSONObject();
        paramJson.put("apiKey", bigDataConfigVo.getApiKey());
        paramJson.put("featureIds", autoLabelIds);
        String url = bigDataConfigVo.getAutoLabelPrefix() + "/progress";
        ResponseEntity<String> resp = restTemplate.postForEntity(url, paramJson, String.class, new Object[]{});
        log.info("AutoLabelQueryCalculateProcess resp:{}", resp.getBody());
        // Any successFlag other than "0" leaves every label untouched, and the run still reports
        // success.
        JSONObject processJson = JSONObject.parseObject(resp.getBody());
        String respFlag = processJson.getString("successFlag");
        String SUCCESS_FLAG = "0";
        if (SUCCESS_FLAG.equals(respFlag)) {
            JSONArray dataArray = processJson.getJSONArray("data");
            for (int i = 0; i < dataArray.size(); ++i) {
                JSONObject data = dataArray.getJSONObject(i);
                String autoLabelId = data.getString("featureId");
                // 进展
                String processString = data.getString("data");
                // 大数据上，标签总会员数
                String signTotal = data.getString("signTotal");
                AutoLabelPo autoLabelPo = new AutoLabelPo();
                Integer process = null;
                String PROCESS_SUCCESS = "100.0";
                // The constant "0" is compared here against signTotal. This branch therefore
                // covers a finished calculation whose label has no members: the target count
                // becomes zero and the label completes without a write phase.
                if (PROCESS_SUCCESS.equals(processString) && SUCCESS_FLAG.equals(signTotal)) {
                    process = 100;
                    // 进展100且标签总会员数为0，直接设置为计算完成
                    autoLabelPo.setTargetCount(0L);
                    autoLabelPo.setStatus(AutoLabelStatusEnum.NORMAL.getStatus());
                } else {
                    // Reported progress is scaled to 95% and then truncated by intValue. For
                    // example, "50.0" gives 47.50, which becomes 47, and "100.0" for a label with
                    // members gives 95, so the stored value stays below 100 while writing goes on.
                    process = new BigDecimal(processString).multiply(new BigDecimal("0.95")).setScale(2, BigDecimal.ROUND_HALF_DOWN).intValue();
                    AutoLabelPo labelPo = autoLabelPoMapper.selectByPrimaryKey(Long.valueOf(autoLabelId));
                    // The written count is the row's success count plus its fail count. It is
                    // compared with the big-data member total to choose between finished and still
                    // writing.
                    long writeCount = labelPo.getSuccessCount() + labelPo.getFailCount();
                    // 进展集齐时：写入数等于标签总会员数设置为计算完成，否则设置为写入中
                    if (writeCount == Long.parseLong(signTotal) && PROCESS_SUCCESS.equals(processString)) {
                        autoLabelPo.setStatus(AutoLabelStatusEnum.NORMAL.getStatus());
                    } else if (PROCESS_SUCCESS.equals(processString)) {
                        autoLabelPo.setStatus(AutoLabelStatusEnum.WRITE.getStatus());
                    }
                }
                autoLabelPo.setProcess(process);
                // The update also requires the row to still be valid and calculating, so a label
                // whose status changed after the select is not overwritten.
                AutoLabelPoExample updateExample = new AutoLabelPoExample();
                updateExample.createCriteria()
                        .andValidEqualTo(Boolean.TRUE)
                        .andAutoLabelIdEqualTo(Long.valueOf(autoLabelId))
                        .andStatusEqualTo(AutoLabelStatusEnum.CALCULATE.getStatus());
                // A selective update writes only the non-null fields: progress, plus status and
                // target count when they were set above.
                autoLabelPoMapper.updateByExampleSelective(autoLabelPo, updateExample);
            }
        }
        return ReturnT.SUCCESS;
    }
}
