package com.quatatec.standin;

// Stand-in for the Feign wiring of the maker's other services: their in-process stand-in beans
// (@Component classes in stubs/) are registered by this scan instead of remote Feign clients.

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.ComponentScan;

@AutoConfiguration
@ComponentScan(basePackages = {"com.quatatec.standin", "com.quatatec.basic", "com.quatatec.centerstageservice", "com.quatatec.connectorservice", "com.quatatec.customized", "com.quatatec.thirddock", "com.quatatec.wechatenterprise", "com.quatatec.alipayfacade", "com.quatatec.appletservice", "com.quatatec.baisonBase", "com.quatatec.centercontrolservice", "com.quatatec.channelsservice", "com.quatatec.core", "com.quatatec.couponfacade", "com.quatatec.etlservice", "com.quatatec.exporttask", "com.quatatec.messagefacade", "com.quatatec.mktcenterservice", "com.quatatec.redis", "com.quatatec.thirdrouting", "com.quatatec.tmall", "com.quatatec.wechatfacade"})
public class StandInServicesAutoConfiguration {
}
