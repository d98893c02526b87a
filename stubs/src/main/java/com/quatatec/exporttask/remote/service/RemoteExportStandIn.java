// Stand-in for the maker's exporttask service: the export tasks (behind IRemoteExportService): the files are
// made by the export task service, which is not here, so a request is kept in memory as a pending task of its
// kind and answered "not done".
package com.quatatec.exporttask.remote.service;

import com.quatatec.exporttask.common.bean.ResultBean;
import com.quatatec.exporttask.remote.dto.ExtendPropertyRequestDto;
import com.quatatec.exporttask.remote.dto.GrowthRequestDto;
import com.quatatec.exporttask.remote.dto.LevelRequestDto;
import com.quatatec.exporttask.remote.dto.MemberTagRequestDto;
import com.quatatec.exporttask.remote.dto.PayCardRequestDto;
import org.springframework.stereotype.Component;

import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Component
public class RemoteExportStandIn implements IRemoteExportService {

    private final List<Map.Entry<String, Object>> pending = new CopyOnWriteArrayList<>();

    @Override
    public ResultBean<Boolean> exportPayCardRecord(PayCardRequestDto dto) {
        return keep("payCardRecord", dto);
    }

    @Override
    public ResultBean<Boolean> exportExtendProperty(ExtendPropertyRequestDto dto) {
        return keep("extendProperty", dto);
    }

    @Override
    public ResultBean<Boolean> exportLevelChangeRecord(LevelRequestDto dto) {
        return keep("levelChangeRecord", dto);
    }

    @Override
    public ResultBean<Boolean> exportLevelAscRecored(LevelRequestDto dto) {
        return keep("levelAscRecord", dto);
    }

    @Override
    public ResultBean<Boolean> exportLevelDescRecored(LevelRequestDto dto) {
        return keep("levelDescRecord", dto);
    }

    @Override
    public ResultBean<Boolean> exportGrowthRecord(GrowthRequestDto dto) {
        return keep("growthRecord", dto);
    }

    @Override
    public ResultBean<Boolean> exportMemberTag(MemberTagRequestDto dto) {
        return keep("memberTag", dto);
    }

    private ResultBean<Boolean> keep(String kind, Object dto) {
        pending.add(new SimpleEntry<>(kind, dto));
        ResultBean<Boolean> res = new ResultBean<>();
        res.setSuccess(false);
        res.setResult(false);
        res.setErrorInfo("导出服务不可用，导出任务未执行");
        return res;
    }
}
