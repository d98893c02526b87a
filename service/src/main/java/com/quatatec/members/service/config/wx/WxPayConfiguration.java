/*
 * Registers a WxPayService bean backed by the Apache HttpClient implementation, created here with
 * no pay configuration set.
 */
package com.quatatec.members.service.config.wx;

import com.github.binarywang.wxpay.service.WxPayService;
import com.github.binarywang.wxpay.service.impl.WxPayServiceApacheHttpImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class WxPayConfiguration {

    @Bean
    public WxPayService wxPayService() {
        return new WxPayServiceApacheHttpImpl();
    }
}
