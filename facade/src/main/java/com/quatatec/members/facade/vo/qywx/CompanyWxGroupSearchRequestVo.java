package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import lombok.Data;

import java.util.List;

/**
 * Description: 顾客搜索入参
 */
@Data
public class CompanyWxGroupSearchRequestVo {
    /**
     *  品牌ID
     */
    private Long brandId;
    /**
     * 店铺List
     */
    private List<Long> storeList;
    /**
     * 模糊搜索字段
     */
    private String searchValue;

    /**
     * 服务顾问
     */
    private SearchExternalRequest<SearchGuideRequest> serviceGuide;

}
