/*
 * Builds two more Elasticsearch HTTP clients against the same elasticsearch.url: a multi-threaded
 * Jest client, and a Flummi client running on an AsyncHttpClient that is managed as its own bean.
 */
package com.quatatec.members.service.config.es;

import de.otto.flummi.Flummi;
import io.searchbox.client.JestClient;
import io.searchbox.client.JestClientFactory;
import io.searchbox.client.config.HttpClientConfig;
import org.asynchttpclient.AsyncHttpClient;
import org.asynchttpclient.Dsl;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Jest 与 Flummi 两个 ES HTTP 客户端, 节点地址取 elasticsearch.url.
 */
@Configuration
public class EsClientConfig {

    @Value("${elasticsearch.url}")
    private String esUrl;

    /**
     * destroyMethod close releases the Jest client's HTTP connections when the context shuts down.
     */
    @Bean(destroyMethod = "close")
    public JestClient jestClient() {
        JestClientFactory factory = new JestClientFactory();
        factory.setHttpClientConfig(new HttpClientConfig.Builder(esUrl).multiThreaded(true).build());
        return factory.getObject();
    }

    /**
     * A separate bean so that Spring closes the async client on shutdown.
     */
    @Bean(destroyMethod = "close")
    public AsyncHttpClient flummiHttpClient() {
        return Dsl.asyncHttpClient();
    }

    /**
     * Flummi has no destroy method; closing is left to the AsyncHttpClient bean it wraps.
     */
    @Bean
    public Flummi flummi(AsyncHttpClient flummiHttpClient) {
        return new Flummi(flummiHttpClient, esUrl);
    }
}
