/*
 * Stores files under a local directory and builds URLs and signed upload tokens for them, through
 * static methods backed by the Spring-managed configuration. init copies the injected QiNiuConfig
 * into a static field, so the static methods work only after the bean is created. upload and
 * uploadRelativeUrl both end in save, which keeps every key inside the configured directory.
 * httpUrlCompatible joins a domain and a key into a full address.
 */
package com.quatatec.members.service.tools;

import com.quatatec.members.service.config.QiNiuConfig;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

import javax.annotation.PostConstruct;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 七牛云存储工具. 类路径上没有七牛 SDK, 所以"上传"是把文件写到 qiniu.localDir 下的 key 处,
 * 返回的地址是 QiNiuConfig.getDomain() + "/" + key (domain 指向该目录). 前端直传用的上传凭证仍按七牛的格式签发.
 */
@Component
public class QiNiuUtil {

    private static final Logger log = LoggerFactory.getLogger(QiNiuUtil.class);

    /**
     * Static copy of the injected config. It is null until init runs, so a static call made
     * earlier throws NullPointerException.
     */
    private static QiNiuConfig config;

    @Autowired
    private QiNiuConfig qiNiuConfig;

    @PostConstruct
    public void init() {
        config = qiNiuConfig;
    }

    /** 七牛上传凭证: AK:urlsafe_base64(hmac_sha1(SK, 上传策略)):上传策略, 一小时有效 */
    public static String getToken() {
        // deadline is Unix seconds one hour after now, and scope is the configured bucket name.
        String policy = "{\"scope\":\"" + config.getBucketNm() + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encodedPolicy = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        try {
            // The signature is HMAC-SHA1 over the already-encoded policy text, keyed by the secret
            // key, then URL-safe Base64 encoded like the policy.
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(config.getSecretKey().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = Base64.getUrlEncoder().encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
            return config.getAccessKey() + ":" + sign + ":" + encodedPolicy;
        } catch (Exception e) {
            throw new IllegalStateException("生成七牛上传凭证失败", e);
        }
    }

    /** 上传文件流, 返回文件完整地址 */
    public static String upload(InputStream in, String fileName) throws IOException {
        // The getUuid16 value becomes a directory prefix in front of the file name. The full URL
        // is returned, not the key.
        String key = UUIDUtil.getUuid16() + "/" + fileName;
        save(in, key);
        return httpUrlCompatible(config.getDomain(), key);
    }

    /** 把 url 指向的文件转存到 key(为空时随机生成)下, 返回相对地址 key; 转存失败时原样返回 url */
    public static String uploadRelativeUrl(String url, String key) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // A blank key is replaced with a generated one. A given key overwrites any existing file
        // at that path.
        String realKey = StringUtils.isBlank(key) ? UUIDUtil.getUuid() : key;
        // MalformedURLException is an IOException, so a bad URL also ends in the catch;
        // InvalidPathException from save is not caught.
        try (InputStream in = new URL(url).openStream()) {
            save(in, realKey);
            return realKey;
        } catch (IOException e) {
            log.error("七牛转存失败 url:{}", url, e);
            // On failure the caller gets back the full input url instead of a relative key.
            return url;
        }
    }

    /** 同 uploadRelativeUrl */
    public static String uploadNewRelativeUrl(String url, String key) {
        return uploadRelativeUrl(url, key);
    }

    /** 已是完整地址(带协议)时原样返回, 否则拼在 domain 后面 */
    public static String httpUrlCompatible(String domain, String uri) {
        // A leading scheme such as "https:/" marks an absolute address, which is returned as is; a
        // blank uri also passes through.
        if (StringUtils.isBlank(uri) || uri.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:/.*")) {
            return uri;
        }
        if (StringUtils.isEmpty(domain)) {
            return uri;
        }
        // Exactly one slash joins the parts: domain "d/" with "/k", and domain "d" with "k", both
        // give "d/k".
        boolean domainSlash = domain.endsWith("/");
        boolean uriSlash = uri.startsWith("/");
        if (domainSlash && uriSlash) {
            return domain + uri.substring(1);
        }
        return domainSlash || uriSlash ? domain + uri : domain + "/" + uri;
    }

    private static void save(InputStream in, String key) throws IOException {
        // Normalizing removes ".." segments before the prefix check, so a key like "../x" resolves
        // outside the directory and is rejected with IOException.
        Path target = Paths.get(config.getLocalDir()).resolve(key).normalize();
        if (!target.startsWith(Paths.get(config.getLocalDir()).normalize())) {
            throw new IOException("非法的文件 key: " + key);
        }
        // Keys containing slashes need their parent directories created first, and
        // REPLACE_EXISTING overwrites a file already at the key.
        Files.createDirectories(target.getParent());
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
    }
}
