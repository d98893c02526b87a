/*
 * Uploads an image to Alipay's offline material image API for a brand's member-center mini program
 * and returns the image id and URL that Alipay assigns. A relative path is first resolved against
 * the configured domain. Two remote lookups then find the mini program's authorization record and
 * the third-party platform app linked to it. The image bytes are downloaded over HTTP, and the
 * upload is signed with the platform app's keys while carrying the mini program's app auth token.
 * Problems found by these checks come back as failed ResponseData messages.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.FileItem;
import com.alipay.api.request.AlipayOfflineMaterialImageUploadRequest;
import com.alipay.api.response.AlipayOfflineMaterialImageUploadResponse;
import com.quatatec.alipayfacade.interfaces.AlipayPlatformServiceFeign;
import com.quatatec.alipayfacade.interfaces.AlipayPublicServiceFeign;
import com.quatatec.alipayfacade.models.enums.AlipayPublicTypeEnum;
import com.quatatec.alipayfacade.models.enums.MiniProgramTypeEnum;
import com.quatatec.alipayfacade.models.po.AlipayPlatformPo;
import com.quatatec.alipayfacade.models.po.AlipayPublicPo;
import com.quatatec.members.facade.service.alipay.electcard.AlipayImageUploadService;
import com.quatatec.members.facade.vo.alipay.electcard.AlipayFileVo;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.tools.HttpUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 支付宝上传图片
 */
@Service
public class AlipayImageUploadServiceImpl implements AlipayImageUploadService {
    private static final Logger log = LoggerFactory.getLogger(AlipayImageUploadServiceImpl.class);
    @Autowired
    private AlipayPublicServiceFeign alipayPublicServiceFeign;
    @Autowired
    private AlipayPlatformServiceFeign alipayPlatformServiceFeign;
    @Autowired
    private QiNiuConfig qiNiuConfig;

    @Override
    public ResponseData<AlipayFileVo> uploadImage(String imageUrl, Long sysBrandId) {
        // A value not starting with "http" (which also covers "https") is treated as a path under
        // the configured domain, joined with no separator. For example, "card/bg.png" becomes the
        // domain text followed directly by "card/bg.png".
        if (!imageUrl.startsWith("http")) imageUrl = qiNiuConfig.getDomain() + imageUrl;

        // Finds the brand's mini program of member-center type; both a success code and non-null
        // data are required before going on.
        ResponseData<AlipayPublicPo> alipayPublicPoResponseData = alipayPublicServiceFeign.getAlipayPublicByBrandIdAndType(sysBrandId, AlipayPublicTypeEnum.MINI.getCode(), MiniProgramTypeEnum.MEMBER_CENTER.getCode());
        AlipayPublicPo alipayPublicPo = alipayPublicPoResponseData.getData();
        if (alipayPublicPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()
                || alipayPublicPo == null) {
            return ResponseUtil.getFailedResponse("支付宝小程序未授权,无法上传图片");
        }

        // This appid links the mini program to the third-party app whose credentials sign the
        // upload, so an empty value stops here.
        String platformAppid = alipayPublicPo.getPlatformAppid();
        if (StringUtils.isEmpty(platformAppid)) {
            return ResponseUtil.getFailedResponse("支付宝小程序未关联第三方应用,无法上传图片");
        }

        ResponseData<AlipayPlatformPo> alipayPlatformPoResponseData = alipayPlatformServiceFeign.getAlipayPlatform(platformAppid);
        AlipayPlatformPo alipayPlatformPo = alipayPlatformPoResponseData.getData();
        if (alipayPlatformPoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()
                || alipayPlatformPo == null) {
            return ResponseUtil.getFailedResponse("支付宝第三方应用未授权,无法上传图片");
        }

        File file = new File(imageUrl);

        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        String fileName = dotIndex >= 0 ? name.substring(0, dotIndex) : name;
        String fileSuffix = dotIndex >= 0 ? name.substring(dotIndex + 1) : "";

        // A failed download returns before any Alipay client is built.
        byte[] bytes = null;
        try {
            bytes = HttpUtil.getFileByte(imageUrl);
        } catch (IOException e) {
            log.info("HttpUtil.getFileByte：{}", e);
            return ResponseUtil.getFailedResponse("图片解析失败,请重新上传");
        }
        // The client is built from the platform app's record: its appid, merchant private key for
        // signing, Alipay public key for checking responses, and its sign type.
        AlipayClient alipayClient = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                alipayPlatformPo.getAppid(),
                alipayPlatformPo.getMerchantPrivateKey(),
                "json",
                "utf-8",
                alipayPlatformPo.getAlipayPublicKey(),
                alipayPlatformPo.getSignType());

        AlipayOfflineMaterialImageUploadRequest request = new AlipayOfflineMaterialImageUploadRequest();
        request.setImageType(fileSuffix);
        request.setImageName(fileName);
        // The multipart file name keeps the full name with its extension, while image name and
        // type carry the split parts.
        FileItem ImageContent = new FileItem(name, bytes);
        request.setImageContent(ImageContent);
        log.info("AlipayOfflineMaterialImageUploadRequest:{}", JSON.toJSONString(request));
        AlipayOfflineMaterialImageUploadResponse response = null;
        try {
            // The app auth token makes the platform app act for the authorizing mini program; no
            // user access token is passed.
            response = alipayClient.execute(request, null, alipayPublicPo.getAppAuthToken());
        } catch (AlipayApiException e) {
            log.info("支付宝上传图片异常:{}", e);
            return ResponseUtil.getFailedResponse("支付宝上传图片失败,请稍后再试!");
        }
        // On a business failure the whole response is serialized into the message, so Alipay's
        // error fields reach the caller.
        if (response.isSuccess()) {
            AlipayFileVo alipayFileVo = new AlipayFileVo();
            alipayFileVo.setImageId(response.getImageId());
            alipayFileVo.setImageUrl(response.getImageUrl());
            return ResponseUtil.getSuccessData(alipayFileVo, "支付宝图片上传成功!");
        } else {
            return ResponseUtil.getFailedResponse("支付宝上传图片失败:" + JSON.toJSONString(response));
        }
    }
}
