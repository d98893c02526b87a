package com.quatatec.members.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * 按集团开启的开关: 列出的集团 id 才走对应的逻辑.
 */
@Data
@Component
@ConfigurationProperties(prefix = "switch")
public class SwitchConfig {
    /** 成长值开关 */
    private List<Long> growthSwitch = new ArrayList<>();
    /** 积分开关 */
    private List<Long> integralSwitch = new ArrayList<>();
    /** 积分类型线上线下转换开关 */
    private List<Long> integralTypeSwitch = new ArrayList<>();
}
