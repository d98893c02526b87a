/*
 * Declares a Feign client that asks the members service to produce card numbers. Each call posts a
 * CardGenerateVO, which is validated before sending, and gets back a ResponseData wrapping a list
 * of strings. The two endpoints take the same input and return type, and the comment on the second
 * names it the backup.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.vo.CardGenerateVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The service name and base path come from the feign.client.members.name and
 * feign.client.members.path properties, so a caller's configuration must define both. Each
 * method's request path is appended to that base path.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface CardGenerateApiService {


    /**
     * 生成卡号的接口
     *
     * @param
     * @return
     */
    @RequestMapping(value = "/api/cardGenerate/generateCardNo", method = RequestMethod.POST)
    public ResponseData<List<String>> generateCardNo(@RequestBody @Valid CardGenerateVO param);

    /**
     * 生成卡号的接口备用
     *
     * @param
     * @return
     */
    @RequestMapping(value = "/api/cardGenerate/generateCardNoBak", method = RequestMethod.POST)
    public ResponseData<List<String>> generateCardNoBak(@RequestBody @Valid CardGenerateVO param);
}
