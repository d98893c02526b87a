package com.quatatec.members.service.es.EsUtils;

import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.stereotype.Component;

/**
 * ES 高级 REST 客户端的持有者; 客户端就是 Spring Boot 按 spring.elasticsearch.uris 建好的那一个.
 */
@Component
public class ESClientSpringFactory {

    private final RestHighLevelClient rhlClient;

    public ESClientSpringFactory(RestHighLevelClient rhlClient) {
        this.rhlClient = rhlClient;
    }

    public RestHighLevelClient getRhlClient() {
        return rhlClient;
    }
}
