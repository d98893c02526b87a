package com.quatatec.standin.label;

// Stand-in for the label record service: keeps the records sent to topic members_label_rocord
// (a JSON array of LabelRecordDto) in memory and answers LabelRecordRemote's queries from them.

import cn.hutool.core.date.DateUtil;
import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import com.alibaba.fastjson.JSON;
import com.quatatec.members.label.reord.bean.ResultBean;
import com.quatatec.members.label.reord.dto.LabelRecordDto;
import com.quatatec.members.label.reord.dto.LabelRecordReqDto;
import com.quatatec.members.label.reord.dto.MemberAddLabelDateDto;
import com.quatatec.members.label.reord.dto.PageResult;
import com.quatatec.members.label.reord.remote.LabelRecordRemote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

@RocketMQMessageListener(topic = "members_label_rocord")
public class LabelRecordServiceStandIn implements LabelRecordRemote, RocketMQListener<String> {

    private static final String ADD_LABEL = "贴标签";

    private final List<LabelRecordDto> records = new CopyOnWriteArrayList<>();

    @Override
    public void onMessage(ConsumerMessage<String> message) {
        List<LabelRecordDto> sent = JSON.parseArray(message.getMessage(), LabelRecordDto.class);
        Date now = new Date();
        sent.forEach(record -> {
            if (record.getCreateTime() == null) {
                record.setCreateTime(now);
            }
        });
        records.addAll(sent);
    }

    @Override
    public ResultBean<PageResult<LabelRecordDto>> findPage(LabelRecordReqDto req) {
        List<LabelRecordDto> matched = matching(req);
        int from = Math.min(matched.size(), (req.getPageNum() - 1) * req.getPageSize());
        PageResult<LabelRecordDto> page = new PageResult<>();
        page.setResults(new ArrayList<>(matched.subList(from, Math.min(matched.size(), from + req.getPageSize()))));
        page.setTotal(matched.size());
        return ok(page);
    }

    @Override
    public ResultBean<ArrayList<MemberAddLabelDateDto>> findMemberAddLabelDate(LabelRecordReqDto req) {
        List<String> memberCodes = Arrays.asList(String.valueOf(req.getUserCode()).split(","));
        ArrayList<MemberAddLabelDateDto> dates = new ArrayList<>();
        for (LabelRecordDto record : records) {
            if (memberCodes.contains(record.getUserCode()) && ADD_LABEL.equals(record.getActions())
                    && same(req.getLabelName(), record.getLabelName()) && same(req.getBrandId(), String.valueOf(record.getBrandId()))) {
                MemberAddLabelDateDto date = new MemberAddLabelDateDto();
                date.setMemberCode(record.getUserCode());
                date.setCreateTime(DateUtil.format(record.getCreateTime(), LabelRecordReqDto.STR_DATE_FORMAT));
                dates.add(date);
            }
        }
        return ok(dates);
    }

    private List<LabelRecordDto> matching(LabelRecordReqDto req) {
        Date start = req.getOperationStartTime() == null ? null : DateUtil.parse(req.getOperationStartTime(), LabelRecordReqDto.STR_DATE_FORMAT);
        Date end = req.getOperationEndTime() == null ? null : DateUtil.parse(req.getOperationEndTime(), LabelRecordReqDto.STR_DATE_FORMAT);
        return records.stream()
                .filter(r -> same(req.getCompanyId(), String.valueOf(r.getCompanyId())) && same(req.getBrandId(), String.valueOf(r.getBrandId())))
                .filter(r -> same(req.getMbrLabelDefId(), r.getMbrLabelDefId()) && same(req.getActions(), r.getActions()))
                .filter(r -> like(req, r, LabelRecordReqDto::getLabelName, LabelRecordDto::getLabelName)
                        && like(req, r, LabelRecordReqDto::getLabelType, LabelRecordDto::getLabelType)
                        && like(req, r, LabelRecordReqDto::getOperationUserName, LabelRecordDto::getOperationUserName)
                        && like(req, r, LabelRecordReqDto::getUserCode, LabelRecordDto::getUserCode)
                        && like(req, r, LabelRecordReqDto::getOperatedMemberName, LabelRecordDto::getOperatedMemberName)
                        && like(req, r, LabelRecordReqDto::getStaffCode, LabelRecordDto::getStaffCode)
                        && like(req, r, LabelRecordReqDto::getStoreName, LabelRecordDto::getStoreName)
                        && like(req, r, LabelRecordReqDto::getStoreCode, LabelRecordDto::getStoreCode)
                        && like(req, r, LabelRecordReqDto::getCardNo, LabelRecordDto::getCardNo)
                        && like(req, r, LabelRecordReqDto::getPhone, LabelRecordDto::getPhone))
                .filter(r -> req.getMemberStoreCodes() == null || req.getMemberStoreCodes().isEmpty() || req.getMemberStoreCodes().contains(r.getStoreCode()))
                .filter(r -> r.getOperationTime() == null
                        || (start == null || !r.getOperationTime().before(start)) && (end == null || !r.getOperationTime().after(end)))
                .sorted((a, b) -> b.getCreateTime().compareTo(a.getCreateTime()))
                .collect(Collectors.toList());
    }

    private static boolean same(Object wanted, Object value) {
        return wanted == null || "".equals(wanted) || Objects.equals(wanted, value);
    }

    private static boolean like(LabelRecordReqDto req, LabelRecordDto record, Function<LabelRecordReqDto, String> wanted, Function<LabelRecordDto, String> value) {
        String w = wanted.apply(req);
        return w == null || w.isEmpty() || (value.apply(record) != null && value.apply(record).contains(w));
    }

    private static <T> ResultBean<T> ok(T result) {
        ResultBean<T> bean = new ResultBean<>();
        bean.setSuccess(true);
        bean.setResult(result);
        return bean;
    }
}
