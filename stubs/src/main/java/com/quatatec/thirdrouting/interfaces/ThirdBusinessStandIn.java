// Stand-in for the maker's thirdrouting service: the third-party routing (behind ThirdBusinessServiceFeign):
// no third party is set up for any brand here, so an asynchronous message is kept in memory (the latest ones,
// oldest dropped first) as undelivered, and a synchronous request answers "not done".
package com.quatatec.thirdrouting.interfaces;

import com.quatatec.thirdrouting.bo.AsynBO;
import com.quatatec.thirdrouting.bo.SyncBO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

@Component
public class ThirdBusinessStandIn implements ThirdBusinessServiceFeign {

    private static final int KEPT = 1000;

    private final Deque<AsynBO> undelivered = new ConcurrentLinkedDeque<>();

    @Override
    public ResponseData<Object> asyn(AsynBO bo) {
        undelivered.addLast(bo);
        while (undelivered.size() > KEPT) {
            undelivered.pollFirst();
        }
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), null);
    }

    @Override
    public ResponseData<String> sync(SyncBO bo) {
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "未配置第三方");
    }
}
