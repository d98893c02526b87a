/*
 * Contract that uploads an image by path for a brand and returns Alipay file details.
 */
package com.quatatec.members.facade.service.alipay.electcard;

import com.quatatec.members.facade.vo.alipay.electcard.AlipayFileVo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface AlipayImageUploadService {

    ResponseData<AlipayFileVo> uploadImage(String imagePath , Long sysBrandId);


}
