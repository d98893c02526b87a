// Stand-in for the maker's couponfacade service: renders a text as a barcode or QR code image.
package com.quatatec.couponfacade.interfaces;

import com.quatatec.utils.responseinfo.ResponseData;

public interface UtilsServiceFeign {

    ResponseData<String> getBarcode(String msg);

    ResponseData<String> getQRcode(String msg);
}
