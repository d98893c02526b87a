/*
 * Spring binds properties under the encrypt.phone prefix, such as encrypt.phone.key and
 * encrypt.phone.iv, into this bean, and PhoneEncryptConfig fetches it from the context to hand key
 * and iv to the cipher.
 */
package com.quatatec.members.facade.utils;

import java.util.List;
import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 手机号/卡号加密配置: AES 密钥与偏移量, 启用加密的公司, 以及所在服务(centerstage 时不做卡号加解密)
 */
@Data
@Component
@ConfigurationProperties(prefix = "encrypt.phone")
public class EncryptPhoneProperties {

    private String key;

    private String iv;

    private List<Long> sysCompanyIdList;

    private String service;
}
