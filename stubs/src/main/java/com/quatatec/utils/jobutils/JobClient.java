package com.quatatec.utils.jobutils;

// Stand-in for the maker's utils library class com.quatatec.utils.jobutils.JobClient, which
// registers jobs with the xxl-job admin. No admin runs here: it keeps the jobs it is given in
// process. Registered by QuatatecUtilsAutoConfiguration.

import com.quatatec.utils.jacksonutils.JacksonUtil;
import org.springframework.http.ResponseEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JobClient {

    private final List<XxlJobInfo> jobs = new CopyOnWriteArrayList<>();

    public ResponseEntity<String> addJob(XxlJobInfo info) {
        jobs.add(info);
        return ResponseEntity.ok(JacksonUtil.bean2Json(info));
    }

    /** Removes the jobs with the business type and code of {@code info}. */
    public void removeByBiz(XxlJobInfo info) {
        jobs.removeIf(j -> j.getBizType() == info.getBizType() && java.util.Objects.equals(j.getBizCode(), info.getBizCode()));
    }
}
