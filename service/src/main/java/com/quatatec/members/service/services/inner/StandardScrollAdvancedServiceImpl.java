/*
 * Pages through the whole member index with Elasticsearch scroll requests. The first call, which
 * has no scroll id, builds the filter, sort order and field list from the search VO and opens a
 * scroll. Later calls pass back the returned scroll id to fetch the next batch. Each batch is
 * mapped through fastjson into member POJOs and returned together with the scroll id for the next
 * request.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.pojo.ScrollMembersAdvancedVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.service.inner.StandardScrollAdvancedService;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.search.SearchScrollRequest;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 全量扫描滚动
 */
@Service
public class StandardScrollAdvancedServiceImpl implements StandardScrollAdvancedService {

    private static final Logger log = LoggerFactory.getLogger(StandardScrollAdvancedServiceImpl.class);

    @Autowired
    private RestHighLevelClient client;

    @Override
    public ResponseData<ScrollMembersAdvancedVo<MembersInfoSearchPojo>> advancedSearchScroll(MembersInfoSearchVo membersInfoSearchVo) throws Exception {
        //参数校验
        ParamValidation.paramsValidate(membersInfoSearchVo.getSysCompanyId(),membersInfoSearchVo.getBrandId());

        // Both branches fill this response, so the mapping below handles first and follow-up pages
        // the same way.
        SearchResponse response = null;
        //判断传入的scrollId是否为空
        if(StringUtils.isNotEmpty(membersInfoSearchVo.getScrollId())){
            // A continuation request carries only the scroll id. Filters, sort order and page size
            // come from the search that opened the scroll, so changes to them in the VO have no
            // effect here.
            SearchScrollRequest searchScrollRequest = new SearchScrollRequest(membersInfoSearchVo.getScrollId());
            // Each continuation renews the two-minute keep-alive, so the caller must send the next
            // request within two minutes of the last one.
            searchScrollRequest.scroll("2m");
            log.info("{}",searchScrollRequest);
            response = client.searchScroll(searchScrollRequest);
        }else {
            //构造全部条件
            BoolQueryBuilder builder = QueryBuilders.boolQuery();
            // The filter logic is reused by creating a new MembersAdvancedSearchServiceImpl
            // directly, outside Spring injection, so getEsWhere runs without any of that class's
            // injected fields.
            MembersAdvancedSearchServiceImpl membersAdvancedSearchService = new MembersAdvancedSearchServiceImpl();
            builder = membersAdvancedSearchService.getEsWhere(membersInfoSearchVo, builder);
            //构造请求request
            SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
            // pageSize sets the batch size for every page of this scroll.
            sourceBuilder.size(membersInfoSearchVo.getPageSize());
            sourceBuilder.query(builder);
            //排序依据
            sourceBuilder.sort("createDate",SortOrder.DESC)
                    .sort("openCardTime",SortOrder.DESC);
            //_source:只查想要显示的字段，去除其他字段
            String[] include = {
                    "memberCode",
                    "createDate",
                    "openCardTime",
                    "niHao",
            };
            // Only the listed fields are returned in _source, so POJO properties outside this list
            // stay unset.
            sourceBuilder.fetchSource(include, null);
            //向es发送请求
            SearchRequest searchRequest = new SearchRequest("t_mbr_members");
            searchRequest.types("doc");
            searchRequest.source(sourceBuilder);
            // Setting a scroll on the first search makes the response carry a scroll id.
            searchRequest.scroll("2m");
            response = client.search(searchRequest);
        }

        //返回结果
        SearchHits hits = response.getHits();
        List<MembersInfoSearchPojo> membersInfoSearchPojoList = new ArrayList<>();
        // Batches are mapped in hit order. An empty batch means the scroll has no more hits.
        hits.forEach(searchHitField -> {
            String source = searchHitField.getSourceAsString();
            log.info("source:{}",source);
            JSONObject jsonObject = JSON.parseObject(source);
            MembersInfoSearchPojo membersInfoSearchPojo = jsonObject.toJavaObject(MembersInfoSearchPojo.class);
            membersInfoSearchPojoList.add(membersInfoSearchPojo);
        });
        //获取滚动id向下传递，用于下次发送请求
        String scrollId = response.getScrollId();
        // The returned scroll id must be sent back as scrollId to get the next batch.
        ScrollMembersAdvancedVo<MembersInfoSearchPojo> scrollMembersAdvancedVo = new ScrollMembersAdvancedVo<>();
        scrollMembersAdvancedVo.setPojoList(membersInfoSearchPojoList);
        scrollMembersAdvancedVo.setScrollId(scrollId);
        return ResponseUtil.getSuccessData(scrollMembersAdvancedVo);
    }
}
