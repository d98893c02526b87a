/*
 * Creates the ElasticsearchRestTemplate bean after making sure each listed index exists, then
 * replaces the template's entity mapper so documents are read with the service's Jackson settings.
 * Index checks run once, at bean creation, in array order. Any failure other than losing a
 * creation race aborts startup.
 */
package com.quatatec.members.service.config.es;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.elasticsearch.ElasticsearchStatusException;
import org.elasticsearch.action.admin.indices.create.CreateIndexRequest;
import org.elasticsearch.action.admin.indices.get.GetIndexRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.common.xcontent.XContentType;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.elasticsearch.core.DefaultEntityMapper;
import org.springframework.data.elasticsearch.core.ElasticsearchRestTemplate;
import org.springframework.data.elasticsearch.core.convert.MappingElasticsearchConverter;
import org.springframework.data.elasticsearch.core.mapping.SimpleElasticsearchMappingContext;
import org.springframework.data.elasticsearch.repository.config.EnableElasticsearchRepositories;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;
import org.springframework.util.StreamUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * ES 仓库配置: spring-data-elasticsearch 3.2 的 elasticsearchTemplate, 客户端由 spring.elasticsearch.uris 创建.
 * 仓库都依赖这个 bean, 所以在它之前把代码查询的索引按 resources/es/<索引>.json 建好 (已有的索引不动).
 * 读 _source 用服务自己的 Jackson 设置 (spring.jackson: yyyy-MM-dd HH:mm:ss, GMT+8), 数据源就这样写日期.
 */
@Configuration
@EnableElasticsearchRepositories(basePackages = "com.quatatec.members.service.es.repository")
public class ElasticsearchConfig {

    /**
     * Each name needs a matching es/<name>.json on the classpath; if an index is missing and its
     * file is absent, opening the resource throws IOException.
     */
    private static final String[] INDICES = {"t_mbr_members", "t_mbr_wx_channel", "t_es_mbr_friends",
            "t_mbr_integral_record", "distribution_member"};

    @Bean
    public ElasticsearchRestTemplate elasticsearchTemplate(RestHighLevelClient restHighLevelClient,
            Jackson2ObjectMapperBuilder jacksonBuilder) throws IOException {
        for (String index : INDICES) {
            // Only missing indices are created; an existing index keeps its current mapping even
            // if the JSON file has since changed.
            if (!restHighLevelClient.indices().exists(new GetIndexRequest().indices(index), RequestOptions.DEFAULT)) {
                String body;
                // try-with-resources closes the classpath stream even if reading fails; the file
                // is decoded as UTF-8.
                try (InputStream in = new ClassPathResource("es/" + index + ".json").getInputStream()) {
                    body = StreamUtils.copyToString(in, StandardCharsets.UTF_8);
                }
                try {
                    // The whole file becomes the create-index body, so it can hold settings and
                    // mappings together.
                    restHighLevelClient.indices().create(new CreateIndexRequest(index).source(body, XContentType.JSON), RequestOptions.DEFAULT);
                } catch (ElasticsearchStatusException e) {
                    // 另一个实例同时建好了它
                    if (!restHighLevelClient.indices().exists(new GetIndexRequest().indices(index), RequestOptions.DEFAULT)) {
                        // Rethrows only if the index still doesn't exist after the failed create,
                        // meaning the failure had some cause other than a concurrent creation.
                        throw e;
                    }
                }
            }
        }
        // The converter's mapping context is passed on to the entity mapper below, so both work
        // from the same entity metadata.
        MappingElasticsearchConverter converter = new MappingElasticsearchConverter(new SimpleElasticsearchMappingContext());
        // Jackson2ObjectMapperBuilder.build returns a new ObjectMapper each time. This one picks
        // up the spring.jackson settings without sharing an instance with the rest of the
        // application.
        ObjectMapper reader = jacksonBuilder.build();
        // Only the two read methods are overridden; writing documents still uses
        // DefaultEntityMapper's own serialization.
        return new ElasticsearchRestTemplate(restHighLevelClient, converter, new DefaultEntityMapper(converter.getMappingContext()) {
            @Override
            public <T> T mapToObject(String source, Class<T> clazz) throws IOException {
                // Used when a hit arrives as a JSON string. Dates in the source must match the
                // configured Jackson format, for example "2020-01-02 03:04:05".
                return reader.readValue(source, clazz);
            }

            @Override
            public <T> T readObject(Map<String, Object> source, Class<T> targetType) {
                // Converts an already-parsed source map into the target type with the same Jackson
                // settings as mapToObject.
                return reader.convertValue(source, targetType);
            }
        });
    }
}
