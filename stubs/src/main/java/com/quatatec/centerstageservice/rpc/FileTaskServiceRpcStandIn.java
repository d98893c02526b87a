// In-process stand-in for the centerstageservice FileTaskServiceRpc: answers from what is kept in Redis (RedisKept):
// the file tasks it is given, standin:fileTask:{taskId} (FileTaskPo), and the import templates,
// standin:fileTemplate:{fileTemplateType} (FileImportTempPo). fileStatus 99 = done, -1 = failed.
package com.quatatec.centerstageservice.rpc;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.util.IdUtil;
import com.quatatec.centerstageservice.models.po.FileImportTempPo;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.standin.RedisKept;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Objects;

import static com.quatatec.centerstageservice.rpc.StoreServiceRpcStandIn.one;

@Component
public class FileTaskServiceRpcStandIn implements FileTaskServiceRpc {

    private final RedisKept kept;

    public FileTaskServiceRpcStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @Override
    public ResponseData<String> addFileTask(FileTaskPo fileTaskPo) {
        if (fileTaskPo.getTaskId() == null) {
            fileTaskPo.setTaskId(IdUtil.getSnowflakeNextId());
        }
        kept.put("standin:fileTask:" + fileTaskPo.getTaskId(), fileTaskPo);
        return new ResponseData<>(String.valueOf(fileTaskPo.getTaskId()));
    }

    @Override
    public ResponseData<String> update(FileTaskPo fileTaskPo) {
        FileTaskPo task = fileTaskPo.getTaskId() == null ? null : kept.get("standin:fileTask:" + fileTaskPo.getTaskId(), FileTaskPo.class);
        if (task == null) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "任务不存在");
        }
        BeanUtil.copyProperties(fileTaskPo, task, CopyOptions.create().ignoreNullValue());
        kept.put("standin:fileTask:" + task.getTaskId(), task);
        return new ResponseData<>(String.valueOf(task.getTaskId()));
    }

    @Override
    public ResponseData<String> findFileTaskNum(Long sysAccountId) {
        long running = kept.all("standin:fileTask:*", FileTaskPo.class).stream().filter(t -> Objects.equals(sysAccountId, t.getCreateUserId())
                && t.getFileStatus() != null && t.getFileStatus() != 99L && t.getFileStatus() != -1L).count();
        return new ResponseData<>(String.valueOf(running));
    }

    @Override
    public ResponseData<FileImportTempPo> getUrlByFileTemplateType(String fileTemplateType) {
        return one(fileTemplateType == null ? null : kept.get("standin:fileTemplate:" + fileTemplateType, FileImportTempPo.class));
    }
}
