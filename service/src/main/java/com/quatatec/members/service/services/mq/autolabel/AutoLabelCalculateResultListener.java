/*
 * Consumes one member result at a time from auto_label_calculate_click_result and keeps the ES
 * index t_mbr_auto_label_member_rel and the label table in step. Each message is mapped into the
 * inner AutoLabel and checked for an exact duplicate within its batch. The member's existing
 * document is then moved to the new batch, or a new document is indexed. A Redis counter keyed by
 * label, batch and total counts the members handled. The message that brings the counter up to the
 * total removes documents from earlier batches, deletes the key and sets the label row's final
 * status. Jest does the search, update-by-query and delete-by-query, and the high-level REST
 * client does inserts.
 */
package com.quatatec.members.service.services.mq.autolabel;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.enums.AutoLabelStatusEnum;
import com.quatatec.members.facade.models.po.AutoLabelPo;
import com.quatatec.members.service.es.EsUtils.ESClientSpringFactory;
import com.quatatec.members.service.mappers.AutoLabelPoMapper;
import com.quatatec.members.service.tools.SnowflakeIdWorker;

import io.searchbox.client.JestClient;
import io.searchbox.client.JestResult;
import io.searchbox.core.DeleteByQuery;
import io.searchbox.core.Search;
import io.searchbox.core.SearchResult;
import io.searchbox.core.UpdateByQuery;
import io.searchbox.core.UpdateByQueryResult;

import java.io.IOException;
import java.util.Date;

import lombok.extern.slf4j.Slf4j;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.common.xcontent.XContentType;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.StringRedisTemplate;

/*
* 处理大数据计算结果，写入es，更新表，状态，次数
* */
@Slf4j
@RocketMQMessageListener(topic = "auto_label_calculate_click_result")
@ConditionalOnProperty(value = "spring.application.name", havingValue = "members")
public class AutoLabelCalculateResultListener implements RocketMQListener<String> {

    /**
     * Holds the per-batch progress counters whose keys are built in onMessage; deleteBeforeBatch
     * removes a key once its batch completes.
     */
    @Autowired
    private StringRedisTemplate redisTemplate;
    /**
     * Supplies the RestHighLevelClient, used here only to index members that had no document to
     * update.
     */
    @Autowired
    ESClientSpringFactory esClientSpringFactory;
    @Autowired
    AutoLabelPoMapper autoLabelPoMapper;
    /**
     * Used for the duplicate search, the update-by-query that re-stamps a member, and the
     * delete-by-query of older batches.
     */
    @Autowired
    private JestClient jestClient;
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    /**
     * Each message carries one member of one label batch. Repeats within the same batch are
     * skipped, and the rest are written to ES while a Redis counter tracks progress. When the
     * counter reaches sign_auto_label_total, older batches are removed and the label is finished.
     * Every exception is logged here and rethrown, so a failed message is delivered again.
     */
    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        try {
            String message = consumerMessage.getMessage();
            log.info("AutoLabelCalculateResultListener message:{}",message);
            JSONObject jsonObj=JSONObject.parseObject(message);

            AutoLabel autoLabel=new AutoLabel();
            convertAutoLabel(jsonObj,autoLabel);

            //使用redis判断消息消费是否结束
            String key="autoLabel_click_result"+autoLabel.getAutoLabelId()+"_"+autoLabel.getBatchNum()+"_"+autoLabel.getTotalNum();
            // The key joins the prefix and label id with no separator, then batch and total, e.g.
            // label 7, batch 3, total 500 gives autoLabel_click_result7_3_500, so a different
            // total starts a separate count.
            log.info("key---{}",key);
            //判断是否存在重复数据
            Long data = checkRepeatData(autoLabel);
            // Any match means this member is already stored under this batch, so a repeated
            // message returns here before the counter is incremented and is never counted twice.
            if (data != 0){
                return;
            }
            // 存在就更新不存在就插入
            updateOrInsertLabel(autoLabel);
            // all_compute为1时记录写入成功量
            Long allComputeSign = 1L;
            // Comparing through Long.equals means a missing all_compute (null) simply skips the
            // write-success update.
            if (allComputeSign.equals(autoLabel.getAllCompute())) {
                autoLabelPoMapper.updateWriteSuccessCount(autoLabel.getAutoLabelId(), autoLabel.getTotalNum());
            }
            // 累计处理条数，全部完成就更新状态
            Long currentLength = redisTemplate.opsForValue().increment(key, 1);
            log.info("current count:{}", currentLength);
            // Only the message whose increment equals the total runs the cleanup; with total 500,
            // the 500th counted member does it. A null total never matches.
            if (autoLabel.getTotalNum().equals(currentLength)) {
                    log.info("{}数据处理完成", JSON.toJSONString(autoLabel));
                    //1 删除旧数据
                    deleteBeforeBatch(autoLabel,key);
                    //2 更新之前的状态
                    finishUpdateLabel(autoLabel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("自动标签消费异常,{}", e.getMessage());
            // Wrapping keeps the original exception as the cause, so the consumer sees a failure
            // and the message is delivered again.
            throw new RuntimeException(e);
        }
    }

    /**
     * Finishing depends on qaType. 0 rewrites the row with targetCount, valid, cycle type 2,
     * NORMAL and process 100. 1 only sets NORMAL and modifyDate. Any other value leaves the row
     * untouched. A missing row throws, and onMessage logs and rethrows it.
     */
    private void finishUpdateLabel(AutoLabel autoLabel) {
        //3 更改状态为成功
        AutoLabelPo labelPo = autoLabelPoMapper.selectByPrimaryKey(autoLabel.getAutoLabelId());
        // qaType is compared with equals(0) and equals(1) on the loaded value, so a null qaType
        // throws a NullPointerException here.
        if (labelPo.getQaType().equals(0)) {
            //手动点击,每日计算
            try {
                // Errors in this branch are only logged, not rethrown, so a failed save still
                // leaves the message counted as consumed.
                labelPo.setModifyDate(new Date());
                // The target count becomes the batch total from the message, not a count read back
                // from ES.
                labelPo.setTargetCount(autoLabel.getTotalNum());
                labelPo.setValid(true);//有效
                labelPo.setSysCompanyId(autoLabel.getSysCompanyId());
                labelPo.setSysBrandId(autoLabel.getSysBrandId());
                labelPo.setCycleType(2);
                labelPo.setStatus(AutoLabelStatusEnum.NORMAL.getStatus());
                labelPo.setProcess(100);
                // A full update writes every column of the row loaded above, along with the fields
                // just changed.
                autoLabelPoMapper.updateByPrimaryKey(labelPo);
                log.info("每天计算更新自动标签:{}", JSON.toJSONString(labelPo));
            } catch (Exception e) {
                log.error("每天计算更新自动标签 error:{}", e.getMessage());
            }
        } else if (labelPo.getQaType().equals(1)) {
            // QA
            labelPo.setModifyDate(new Date());
            labelPo.setStatus(AutoLabelStatusEnum.NORMAL.getStatus());
            autoLabelPoMapper.updateByPrimaryKey(labelPo);
            log.info("qa更新自动标签:{}", JSON.toJSONString(labelPo));
        }
    }

    /**
     * Removes the finished batch's Redis key, deletes this label's ES documents whose batchNum is
     * lower than the current one, and sets a non-QA label stuck at process 95 to NORMAL. A failed
     * ES delete is only logged, so finishing still goes ahead.
     */
    private void deleteBeforeBatch(AutoLabel autoLabel, String key) {
        redisTemplate.delete(key);
        BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
        queryBuilder.must(QueryBuilders.matchQuery("autoLabelId", autoLabel.getAutoLabelId()));
        queryBuilder.must(QueryBuilders.rangeQuery("batchNum").lt(autoLabel.getBatchNum()));
        try {
            // Wraps the bool query's JSON from the builder in a {"query": ...} body, the form
            // delete-by-query expects.
            DeleteByQuery.Builder builder2 = new DeleteByQuery.Builder("{\"query\":" + queryBuilder.toString() + "}");
            JestResult jestResult = jestClient.execute(builder2.addIndex("t_mbr_auto_label_member_rel").build());
            log.info("AutoLabelCalculateResultListener 删除历史标签数据结果:{},当前标签id:{},当前批次号:{}", jestResult.toString(), autoLabel.getAutoLabelId(), autoLabel.getBatchNum());
        } catch (Exception e) {
            log.error("AutoLabelCalculateResultListener 删除历史标签数据ERROR:{}", e.getMessage(), e);
        }

        // qa正常执行，不需要改状态
        AutoLabelPo labelPo = autoLabelPoMapper.selectByPrimaryKey(autoLabel.getAutoLabelId());
        // 之前在95处理中，现在人数计算已经完成。直接变正常状态
        if (labelPo.getQaType() != 1 && labelPo.getProcess() == 95) {
            AutoLabelPo autoLabelPo = new AutoLabelPo();
            autoLabelPo.setStatus(AutoLabelStatusEnum.NORMAL.getStatus());
            autoLabelPo.setAutoLabelId(autoLabel.getAutoLabelId());
            // The returned count is the number of rows updated, logged to show whether the id
            // matched.
            int count = autoLabelPoMapper.updateByPrimaryKeySelective(autoLabelPo);
            log.info("自动标签进度计算数量：{}", count);
        }

    }

    //重复检查
    private Long checkRepeatData(AutoLabel autoLabel) throws IOException {
        // Every field, batchNum included, must match, so the member's document from an earlier
        // batch does not count as a repeat.
        BoolQueryBuilder queryBuilder = QueryBuilders.boolQuery();
        queryBuilder.must(QueryBuilders.matchQuery("batchNum", autoLabel.getBatchNum()));
        queryBuilder.must(QueryBuilders.matchQuery("autoLabelId", autoLabel.getAutoLabelId()));
        queryBuilder.must(QueryBuilders.matchQuery("memberCode", autoLabel.getMemberCode()));
        queryBuilder.must(QueryBuilders.matchQuery("sysCompanyId", autoLabel.getSysCompanyId()));
        queryBuilder.must(QueryBuilders.matchQuery("sysBrandId", autoLabel.getSysBrandId()));

        Search search1 = new Search.Builder("{\"query\":" + queryBuilder.toString() + "}").build();
        SearchResult result = jestClient.execute(search1);
        Long res = result.getTotal();
        log.info("重复检查,{}", res);
        // Returns the search's total hit count; onMessage treats any non-zero value as already
        // processed.
        return res;
    }

    /**
     * Moves an existing document of this label and member to the current batchNum and time. A new
     * document is indexed only when none matched. Any failure becomes a RuntimeException, which
     * onMessage rethrows, so the counter is not incremented until the message is delivered again.
     */
    private void updateOrInsertLabel(AutoLabel autoLabel) {
        try {
            //update之前数据
            BoolQueryBuilder updateQuery = QueryBuilders.boolQuery();
            // batchNum is left out on purpose, so the query finds this member's document from any
            // earlier batch and re-stamps it.
            updateQuery.must(QueryBuilders.matchQuery("autoLabelId", autoLabel.getAutoLabelId()));
            updateQuery.must(QueryBuilders.matchQuery("memberCode", autoLabel.getMemberCode()));
            updateQuery.must(QueryBuilders.matchQuery("sysCompanyId", autoLabel.getSysCompanyId()));
            updateQuery.must(QueryBuilders.matchQuery("sysBrandId", autoLabel.getSysBrandId()));

            // 时间通过脚本参数传入，避免拼接进脚本
            JSONObject scriptParams = new JSONObject();
            // The time goes in as a script parameter. batchNum is placed in the script source as a
            // literal; it comes from a Long, so it is always digits, e.g. batch 3 gives
            // ctx._source.batchNum=3.
            scriptParams.put("signAutoLabelTime", autoLabel.getSignAutoLabelTime());
            String builderStrPrefix = "{\n" +
                    "  \"script\": {\n" +
                    "    \"source\": \n" +
                    "      \"ctx._source.batchNum=" + autoLabel.getBatchNum() + ";ctx._source.signAutoLabelTime=params.signAutoLabelTime\",\n" +
                    "    \"params\": " + scriptParams.toJSONString() +
                    "},";
            // The final body joins the script object and the query into one JSON object for
            // update-by-query.
            String builderStr = builderStrPrefix + "\"query\":" + updateQuery.toString() + "}";
            UpdateByQuery.Builder builder4 = new UpdateByQuery.Builder(builderStr);
            UpdateByQueryResult execute = jestClient.execute(builder4.addIndex("t_mbr_auto_label_member_rel").build());
            log.info("AutoLabelCalculateResultListener update result:{}", execute.toString());
            Long count = execute.getUpdatedCount();
            // Zero updates means the member has no document yet, so the whole AutoLabel is indexed
            // as a new document.
            if (count == 0L) {
                // The document fields come from AutoLabel's getters; fastjson leaves out null
                // values by default, e.g. memberId when the message had none.
                IndexRequest indexRequest = new IndexRequest("t_mbr_auto_label_member_rel", "doc").source(JSONObject.toJSONString(autoLabel), XContentType.JSON);

                RestHighLevelClient rhlClient = esClientSpringFactory.getRhlClient();
                rhlClient.index(indexRequest);
            } else {
                log.info("-------->" + count);
            }
        } catch (Exception e) {
            log.error("AutoLabelCalculateResultListener error:", e);
            // The thrown exception carries no cause; the details are only in the log line above.
            throw new RuntimeException();
        }
    }

    /**
     * Maps the snake_case message keys onto AutoLabel.
     */
    private void convertAutoLabel(JSONObject jsonObj, AutoLabel autoLabel) {
        String memberCode = jsonObj.getString("member_code");
        autoLabel.setMemberCode(memberCode);
        //member_id兼容大数据推
        String memberId = jsonObj.getString("member_id");
        // member_id is optional and is copied only when present, so memberId stays null otherwise.
        if (null != memberId) {
            autoLabel.setMemberId(memberId);
        }
        Long autoLabelId = jsonObj.getLong("auto_label_id");
        autoLabel.setAutoLabelId(autoLabelId);
        Long sysCompanyId = jsonObj.getLong("sys_company_id");
        autoLabel.setSysCompanyId(sysCompanyId);
        Long sysBrandId = jsonObj.getLong("sys_brand_id");
        autoLabel.setSysBrandId(sysBrandId);
        String signAutoLabelTime = jsonObj.getString("sign_auto_label_time");
        autoLabel.setSignAutoLabelTime(signAutoLabelTime);
        Long batchNum = jsonObj.getLong("batch_num");
        // batch_num is required: a missing value throws here, and onMessage logs and rethrows it.
        // It is stored as a string for both the ES queries and the Redis key.
        autoLabel.setBatchNum(batchNum.toString());
        // sign_auto_label_total is the number of members expected in this batch; it drives both
        // the Redis key and the completion check.
        Long totalNum = jsonObj.getLong("sign_auto_label_total");
        autoLabel.setTotalNum(totalNum);
        Long allCompute = jsonObj.getLong("all_compute");
        autoLabel.setAllCompute(allCompute);
    }

    /**
     * Holds one parsed message and is also the source of the ES document body, so its getters
     * decide the indexed fields.
     */
    class AutoLabel {
        private String memberCode;
        private String memberId;
        private String signAutoLabelTime;
        private Long autoLabelId;//tag
        private Long sysCompanyId;
        private Long sysBrandId;
        private String batchNum;
        /**
         * Compared by value with the Redis counter in onMessage; a null total means the batch
         * never completes.
         */
        private Long totalNum;
        //自动标签特殊字段
        private Long allCompute;
        private Long autoLabelMemberRelId;

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getSignAutoLabelTime() {
            return signAutoLabelTime;
        }

        public void setSignAutoLabelTime(String signAutoLabelTime) {
            this.signAutoLabelTime = signAutoLabelTime;
        }

        public Long getAutoLabelId() {
            return autoLabelId;
        }

        public void setAutoLabelId(Long autoLabelId) {
            this.autoLabelId = autoLabelId;
        }

        public Long getSysCompanyId() {
            return sysCompanyId;
        }

        public void setSysCompanyId(Long sysCompanyId) {
            this.sysCompanyId = sysCompanyId;
        }

        public Long getSysBrandId() {
            return sysBrandId;
        }

        public void setSysBrandId(Long sysBrandId) {
            this.sysBrandId = sysBrandId;
        }

        public String getBatchNum() {
            return batchNum;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }

        public Long getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(Long totalNum) {
            this.totalNum = totalNum;
        }

        public Long getAllCompute() {
            return allCompute;
        }

        public void setAllCompute(Long allCompute) {
            this.allCompute = allCompute;
        }

        public Long getAutoLabelMemberRelId() {
            return autoLabelMemberRelId;
        }

        public void setAutoLabelMemberRelId(Long autoLabelMemberRelId) {
            this.autoLabelMemberRelId = autoLabelMemberRelId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }
    }
}
