package com.quatatec.utils.jobutils;

// Stand-in for the maker's utils library class com.quatatec.utils.jobutils.XxlJobInfo:
// a job to register with the xxl-job admin, tagged with a business type and code.

import lombok.Data;

@Data
public class XxlJobInfo {
    private String appName;
    private String executorRouteStrategy;
    private String jobCron;
    private String glueType;
    private String executorHandler;
    private String jobDesc;
    private String executorParam;
    private String executorBlockStrategy;
    private String executorFailStrategy;
    private String author;
    private int bizType;
    private String bizCode;
}
