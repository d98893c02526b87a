/*
 * Feign proxy for member updates: one call updates member info in another brand and the other
 * changes levels in a batch. Both mark their JSON bodies @Valid for validation where a Spring MVC
 * handler binds them.
 */
package com.quatatec.members.facade.service.api361;

import com.quatatec.members.facade.service.card.request.MemberInfoUpdateOtherBrandVO;
import com.quatatec.members.facade.vo.BatchUpdateLevel361;
import com.quatatec.members.facade.vo.BatchUpdateLevel361VO;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Implemented by MemberInfoUpdate361ServiceImpl.
 */
@FeignClient(value = "${feign.client.members.name}", path = "${feign.client.members.path}")
public interface MemberInfoUpdate361Service {

    /**
     * 更新其他品牌会员信息
     */
    @RequestMapping(value = "/api/updateOtherBrand", method = RequestMethod.POST)
    ResponseData<String> updateOtherBrand(@RequestBody @Valid MemberInfoUpdateOtherBrandVO vo);

    /**
     * Posts a BatchUpdateLevel361 and returns a BatchUpdateLevel361VO, rather than the String
     * result that updateOtherBrand gives.
     */
    @RequestMapping(value = "/api/batchUpdateLevelAllWay", method = RequestMethod.POST)
    ResponseData<BatchUpdateLevel361VO> batchUpdateLevelAllWay(@RequestBody @Valid BatchUpdateLevel361 batchUpdateLevel361);
}
