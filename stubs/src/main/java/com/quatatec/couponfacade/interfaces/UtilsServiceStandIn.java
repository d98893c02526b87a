// Stand-in for the maker's couponfacade service: the image utilities (behind UtilsServiceFeign): draws the text
// as a CODE-128 barcode or a QR code (zxing through hutool) and answers the PNG as a base64 data URI.
package com.quatatec.couponfacade.interfaces;

import cn.hutool.core.img.ImgUtil;
import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.extra.qrcode.QrConfig;
import com.google.zxing.BarcodeFormat;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.stereotype.Component;

@Component
public class UtilsServiceStandIn implements UtilsServiceFeign {

    @Override
    public ResponseData<String> getBarcode(String msg) {
        return draw(msg, BarcodeFormat.CODE_128, new QrConfig(400, 120));
    }

    @Override
    public ResponseData<String> getQRcode(String msg) {
        return draw(msg, BarcodeFormat.QR_CODE, new QrConfig(300, 300));
    }

    private static ResponseData<String> draw(String msg, BarcodeFormat format, QrConfig config) {
        if (msg == null || msg.isEmpty()) {
            return new ResponseData<>(SysResponseEnum.MODEL_FAILED_VALIDATION.getCode(), "内容为空");
        }
        String image = ImgUtil.toBase64DataUri(QrCodeUtil.generate(msg, format, config), "png");
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), image);
    }
}
