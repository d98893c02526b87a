package com.quatatec.members.service.tools;

import org.springframework.stereotype.Component;

/**
 * 雪花算法 id 生成器的 bean; 注入方(AutoLabelCalculateResultListener)目前未调用任何方法.
 */
@Component
public class SnowflakeIdWorker {
}
