package com.quatatec.members.service.config.es;

import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.elasticsearch.core.ElasticsearchRestTemplate;
import org.springframework.data.elasticsearch.repository.config.EnableElasticsearchRepositories;

/**
 * ES 仓库配置: spring-data-elasticsearch 3.2 的 elasticsearchTemplate, 客户端由 spring.elasticsearch.uris 创建.
 */
@Configuration
@EnableElasticsearchRepositories(basePackages = "com.quatatec.members.service.es.repository")
public class ElasticsearchConfig {

    @Bean
    public ElasticsearchRestTemplate elasticsearchTemplate(RestHighLevelClient restHighLevelClient) {
        return new ElasticsearchRestTemplate(restHighLevelClient);
    }
}
