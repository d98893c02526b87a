/*
 * Asks the utility Feign client to render a message string as a barcode or a QR code, and returns
 * the payload string from the response envelope. Both methods work the same way: the input is not
 * checked, and a null envelope maps to null.
 */
package com.quatatec.members.service.services.outer;

import com.quatatec.couponfacade.interfaces.UtilsServiceFeign;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UtilsInterfaceTransform {
    private static final Logger log = LoggerFactory.getLogger(UtilsInterfaceTransform.class);
    @Autowired
    private UtilsServiceFeign utilsServiceFeign;
    /**
     * getBarCode
     * @param msg
     * @return
     */
    public String getBarCode(String msg){
        // msg is passed on without any null or empty check.
        ResponseData<String> responseData = utilsServiceFeign.getBarcode(msg);
        if(responseData==null){
            return null;
        }
        return responseData.getData();
    }
    /**
     * getQRCode
     * @param msg
     * @return
     */
    public String getQRCode(String msg){
        // The QR path mirrors the barcode path; only the Feign method differs.
        ResponseData<String> responseData = utilsServiceFeign.getQRcode(msg);
        if(responseData==null){
            return null;
        }
        return responseData.getData();
    }
}
