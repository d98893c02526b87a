/*
 * Static helpers that AES-encrypt or decrypt a string with the key and IV of the
 * EncryptPhoneProperties bean, through PhoneEncryptUtil, but only for companies whose id is in
 * that bean's company list. Each call fetches the bean from the Spring context, so that context
 * must be up before these methods run. Every path that skips the work or fails returns the input
 * unchanged, so a caller cannot tell from the result alone whether it was transformed.
 */
package com.quatatec.members.facade.utils;

import com.quatatec.utils.redisutils.SpringContextHolder;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonEncryptConfig {

    private static final Logger log = LoggerFactory.getLogger(PersonEncryptConfig.class);

    public static String encryptAES(Long sysCompanyId,String data) {
        log.info("加密开始:{}",sysCompanyId);
        EncryptPhoneProperties properties = SpringContextHolder.getBean(EncryptPhoneProperties.class);
        if (properties==null){
            log.error("加密配置为空:{}",data);
            return data;
        }
        log.info("加密配置:{}",properties.getSysCompanyIdList());
        if (StringUtils.isBlank(data)){
            log.info("加密数据为空:");
            return data;
        }
        // A null company id or an empty configured list turns encryption off; with a list of [1,
        // 2] and id 3, the else branch returns data as plain text.
        if (sysCompanyId == null || CollectionUtils.isEmpty(properties.getSysCompanyIdList())){
            log.info("加密企业为空:{}",sysCompanyId);
            return data;
        }else {
            if (!properties.getSysCompanyIdList().contains(sysCompanyId)) {
                log.info("加密企业未开启:{}",sysCompanyId);
                return data;
            }
        }
        try {
            return PhoneEncryptUtil.encryptAES(properties.getKey(), properties.getIv(), data);
        } catch (Exception e) {
            log.error("加密失败:{}",ExceptionUtils.getStackTrace(e));
            return data;
        }
    }

    public static String decryptAES(Long sysCompanyId,String data) {

        log.info("解密开始:{}",sysCompanyId);
        // Unlike encryptAES, blank input is checked before the bean lookup, so it returns without
        // touching the Spring context.
        if (StringUtils.isBlank(data)){
            log.info("解密数据为空:");
            return data;
        }
        EncryptPhoneProperties properties = SpringContextHolder.getBean(EncryptPhoneProperties.class);
        if (properties==null){
            log.error("解密配置为空:{}",data);
            return data;
        }
        log.info("解密配置:{}",properties.getSysCompanyIdList());
        // The same company gate as encryptAES, so decryption happens only for companies for which
        // encryption would also happen.
        if (sysCompanyId == null || CollectionUtils.isEmpty(properties.getSysCompanyIdList())){
            log.info("解密企业为空:{}",sysCompanyId);
            return data;
        }else {
            if (!properties.getSysCompanyIdList().contains(sysCompanyId)) {
                log.info("解密企业未开启:{}",sysCompanyId);
                return data;
            }
        }
        try {
            return PhoneEncryptUtil.decryptAES(properties.getKey(), properties.getIv(), data);
        } catch (Exception e) {
            log.error("解密失败:{}",ExceptionUtils.getStackTrace(e));
            return data;
        }
    }

}
