// Stand-in support: the stand-ins of outside HTTP platforms (big-data auto-label, Youzan token) are served by this
// service itself, and the settings name them as http://127.0.0.1:${server.port}/... . When the service is started on
// a random port (server.port=0, as the tests do) the port is chosen here, before the start, so those settings name it.
package com.quatatec.standin;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.Map;

public class StandInServerPort implements EnvironmentPostProcessor {

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        if (!"0".equals(environment.getProperty("server.port"))) {
            return;
        }
        try (ServerSocket socket = new ServerSocket(0)) {
            environment.getPropertySources().addFirst(new MapPropertySource("standInServerPort",
                    Map.of("server.port", socket.getLocalPort())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
