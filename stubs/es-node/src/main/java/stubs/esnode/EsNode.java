package stubs.esnode;

import java.nio.file.Files;
import java.nio.file.Path;

import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;

import static org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner.newConfigs;

/**
 * Stand-in host for runs and tests: one Elasticsearch 6.8 node bound to 127.0.0.1, its data in a temporary
 * folder that is removed when the JVM stops. HTTP port: system property es.http.port (default 9200).
 */
public class EsNode {

    public static void main(String[] args) throws Exception {
        int httpPort = Integer.getInteger("es.http.port", 9200);
        Path home = Files.createTempDirectory("es-node");
        ElasticsearchClusterRunner runner = new ElasticsearchClusterRunner();
        runner.onBuild((number, settings) -> {
            settings.put("network.host", "127.0.0.1");
            settings.put("discovery.type", "single-node");
        }).build(newConfigs().basePath(home.toString()).clusterName("members").numOfNode(1)
                .baseHttpPort(httpPort - 1).baseTransportPort(httpPort + 100 - 1));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                runner.close();
            } catch (Exception ignored) {
                // the node is going away with the JVM
            }
            runner.clean();
        }));
        runner.ensureYellow();
        System.out.println("es-node up on 127.0.0.1:" + httpPort);
        Thread.currentThread().join();
    }
}
