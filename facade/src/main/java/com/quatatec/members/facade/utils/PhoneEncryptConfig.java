/*
 * Static helpers that AES-encrypt or decrypt a string with the key and IV of the
 * EncryptPhoneProperties bean, through PhoneEncryptUtil, for every company alike: sysCompanyId is
 * only logged and never filters.
 */
package com.quatatec.members.facade.utils;

import com.quatatec.utils.redisutils.SpringContextHolder;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhoneEncryptConfig {

    private static final Logger log = LoggerFactory.getLogger(PhoneEncryptConfig.class);

    public static String encryptAES(Long sysCompanyId,String data) {
        log.info("加密开始:{}",sysCompanyId);
        EncryptPhoneProperties properties = SpringContextHolder.getBean(EncryptPhoneProperties.class);
        if (properties==null){
            log.error("加密配置为空:{}",data);
            return data;
        }

        if (StringUtils.isBlank(data)){
            log.info("加密数据为空:");
            return data;
        }

        // With no company gate, any non-blank input is passed to the cipher once the bean is
        // found, and an exception yields the input back unchanged.
        try {
            return PhoneEncryptUtil.encryptAES(properties.getKey(), properties.getIv(), data);
        } catch (Exception e) {
            log.error("加密失败:{}",ExceptionUtils.getStackTrace(e));
            return data;
        }
    }

    public static String decryptAES(Long sysCompanyId,String data) {

        log.info("解密开始:{}",sysCompanyId);
        // Blank input returns here before the bean is looked up, the reverse of the order in
        // encryptAES.
        if (StringUtils.isBlank(data)){
            log.info("解密数据为空:");
            return data;
        }
        EncryptPhoneProperties properties = SpringContextHolder.getBean(EncryptPhoneProperties.class);
        if (properties==null){
            log.error("解密配置为空:{}",data);
            return data;
        }

        try {
            return PhoneEncryptUtil.decryptAES(properties.getKey(), properties.getIv(), data);
        } catch (Exception e) {
            log.error("解密失败:{}",ExceptionUtils.getStackTrace(e));
            return data;
        }
    }

}
