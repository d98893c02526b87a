/*
 * Spring configuration that receives BitDataCenterProperties through a setter and keeps them in a
 * static field, so the static call method can post request objects to the big data center. call
 * builds the URL from the configured base and a method path, stamps the business number and API
 * key onto the request, posts it and returns the body of a 200 reply.
 */
package com.quatatec.members.service.tools;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.models.bitdatacenter.BitDataCenterProperties;
import com.quatatec.members.facade.models.bitdatacenter.IBigDataCenterBaseReqVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * @Description: 大数据中台配置，请求方法
 */
@Configuration
@EnableConfigurationProperties({BitDataCenterProperties.class})
public class BigDataCenterUtil {

    private static final Logger log = LoggerFactory.getLogger(BigDataCenterUtil.class);

    // Null until Spring runs setConfig; call used before then fails on this field.
    public static BitDataCenterProperties bitDataCenterProperties;

    @Autowired
    @Qualifier("bitDataCenterConfig")
    public void setConfig(BitDataCenterProperties prop){
        log.info("BitDataCenter config：{}", prop.toString());
        bitDataCenterProperties = prop;
    }


    public static String call(RestTemplate restTemplate, String method, IBigDataCenterBaseReqVo reqVo) throws RestClientException {

       // Plain concatenation with no separator, so the base URL or the method must carry the
       // slash.
       String url = bitDataCenterProperties.getUrl() + method;

       ResponseEntity<String> responseBitData = null;

       // 在填入apiKey之前记录入参，避免密钥写入日志
       log.info("call bigDataCenter url = {}, param in = {}", url, JSON.toJSON(reqVo));

       // body参数添加
       reqVo.setBusinessNum(bitDataCenterProperties.getBusinessNum());
       reqVo.setApiKey(bitDataCenterProperties.getApiKey());

       // restTemplate请求
       responseBitData = restTemplate.postForEntity(url, reqVo,String.class);
       log.info("call bigDataCenter statusCode = {}", responseBitData.getStatusCode());

       // Only exactly 200 returns the body; any other status reaching here, even another 2xx,
       // becomes a RestClientException carrying the status text.
       if (HttpStatus.OK.equals(responseBitData.getStatusCode())) {
           log.info("call bigDataCenter param out = {}", responseBitData.getBody());
           return responseBitData.getBody();
       }else{
           throw new RestClientException(responseBitData.getStatusCode().toString());
       }

    }
}
