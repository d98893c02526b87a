// Stand-in for the maker's exporttask service: starts the export (to a file) of member records.
package com.quatatec.exporttask.remote.service;

import com.quatatec.exporttask.common.bean.ResultBean;
import com.quatatec.exporttask.remote.dto.ExtendPropertyRequestDto;
import com.quatatec.exporttask.remote.dto.GrowthRequestDto;
import com.quatatec.exporttask.remote.dto.LevelRequestDto;
import com.quatatec.exporttask.remote.dto.MemberTagRequestDto;
import com.quatatec.exporttask.remote.dto.PayCardRequestDto;

public interface IRemoteExportService {

    ResultBean<Boolean> exportPayCardRecord(PayCardRequestDto dto);

    ResultBean<Boolean> exportExtendProperty(ExtendPropertyRequestDto dto);

    ResultBean<Boolean> exportLevelChangeRecord(LevelRequestDto dto);

    ResultBean<Boolean> exportLevelAscRecored(LevelRequestDto dto);

    ResultBean<Boolean> exportLevelDescRecored(LevelRequestDto dto);

    ResultBean<Boolean> exportGrowthRecord(GrowthRequestDto dto);

    ResultBean<Boolean> exportMemberTag(MemberTagRequestDto dto);
}
