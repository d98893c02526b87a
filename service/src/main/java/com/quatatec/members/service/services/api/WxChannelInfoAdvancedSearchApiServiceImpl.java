/*
 * Serves an advanced search over channel (WeChat) member records stored in Elasticsearch and
 * returns one page of results. The endpoint turns the 1-based page request into a Spring Data
 * Pageable sorted by mbrWxChannelId. analysisParam builds a bool query from whichever filters are
 * set, runs it through the repository, converts each hit to a view object, and builds the page
 * metadata. Any exception thrown inside that pipeline becomes a FAILED response with null data and
 * does not propagate.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.es.pojo.WxChannelInfoSearchPojo;
import com.quatatec.members.facade.es.vo.WxChannelInfoSearchVo;
import com.quatatec.members.facade.service.api.WxChannelInfoAdvancedSearchApiService;
import com.quatatec.members.facade.vo.WxChannelInfoVo;
import com.quatatec.members.service.es.repository.WxChannelInfoSearchRepository;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WxChannelInfoAdvancedSearchApiServiceImpl implements WxChannelInfoAdvancedSearchApiService {
    private static final Logger log = LoggerFactory.getLogger(WxChannelInfoAdvancedSearchApiServiceImpl.class);

    @Autowired
    private WxChannelInfoSearchRepository wxChannelInfoSearchRepository;

    /**
     * <p>
     * Description: 渠道信息高级搜索
     * Param: * @param wxChannelInfoSearchVo 搜索条件, pageNum当前页码, pageSize每页条数
     * Return: 分页查询渠道信息结果
     */
    @Override
    public ResponseData<PageInfo<WxChannelInfoVo>> queryAdvancedChannelInfoList(@RequestBody WxChannelInfoSearchVo wxChannelInfoSearchVo) {
        log.info("开始搜索 enter search method current start time :{},入参:{}", DateUtil.format(new Date(), DateUtil.ymdhmsS), JacksonUtil.bean2Json(wxChannelInfoSearchVo));
        ResponseData<PageInfo<WxChannelInfoVo>> responseData = new ResponseData<>();
        // pageNum is 1-based and is shifted to Spring's 0-based index. PageRequest.of rejects a
        // page below 0 or a size below 1, and since this runs before the try, such input throws
        // rather than yielding a FAILED response. Sorting ascending on mbrWxChannelId keeps page
        // boundaries stable between requests.
        Pageable pageable = PageRequest.of(wxChannelInfoSearchVo.getPageNum() - 1, wxChannelInfoSearchVo.getPageSize(), Sort.by(Sort.Direction.ASC, "mbrWxChannelId"));
        PageInfo<WxChannelInfoVo> pageInfo = null;
        try {
            // On failure pageInfo stays null, so the response carries the FAILED code with null
            // data.
            pageInfo = analysisParam(wxChannelInfoSearchVo, pageable);
        } catch (Exception e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            log.error("advanced search query failed exception info ：{}", e);
            e.printStackTrace();
        }
        responseData.setData(pageInfo);
        log.info("完成搜索 search method response current end time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return responseData;
    }

    /**
     * <p>
     * Description: 解析入参 拼接ES条件
     */
    private PageInfo<WxChannelInfoVo> analysisParam(WxChannelInfoSearchVo channelInfoSearchVo, Pageable pageable) {
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        // Each scalar filter is added only when it is non-null, and must clauses combine with AND,
        // so an empty request matches every document.
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (channelInfoSearchVo.getFocus() != null) {
            builder.must(QueryBuilders.matchQuery("focus", channelInfoSearchVo.getFocus()));
        }
        if (channelInfoSearchVo.getCardStatus() != null) {
            builder.must(QueryBuilders.matchQuery("cardStatus", channelInfoSearchVo.getCardStatus()));
        }
        if (channelInfoSearchVo.getMiniProgram() != null) {
            builder.must(QueryBuilders.matchQuery("miniProgram", channelInfoSearchVo.getMiniProgram()));
        }
        if (channelInfoSearchVo.getBrandId() != null) {
            builder.must(QueryBuilders.matchQuery("brandId", channelInfoSearchVo.getBrandId()));
        }
        //会员卡号列表，每1000个一组
        if (CollectionUtils.isNotEmpty(channelInfoSearchVo.getMemberCodeList())) {
            // The codes are split into terms queries of at most 1000 values each, added as should
            // clauses of an inner bool. With no must clauses that bool needs one should to match,
            // so a document passes if its code is in any chunk, which means anywhere in the list.
            // For example, 2500 codes become chunks of 1000, 1000 and 500.
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = channelInfoSearchVo.getMemberCodeList();
            while (memberCodeList != null && memberCodeList.size() > 0) {
                if (memberCodeList.size() > 1000) {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, 1000)));
                    // subList returns a view of the remaining tail, so the loop walks the list
                    // without copying it and ends when the last chunk sets the reference to null.
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            // Placed in filter context, so the list limits the hits without affecting scoring, and
            // it is ANDed with the other conditions.
            builder.filter(memberBuilder);
        }
        //unionId
        if (StringUtils.isNotEmpty(channelInfoSearchVo.getUnionId())) {
            builder.must(QueryBuilders.matchQuery("unionId", channelInfoSearchVo.getUnionId()));
        }
        //渠道id
        if (CollectionUtils.isNotEmpty(channelInfoSearchVo.getMbrWxChannelIdList())) {
            // Same chunking as the member codes, applied to channel ids. When both lists are
            // given, a hit must match both.
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = channelInfoSearchVo.getMbrWxChannelIdList();
            while (memberCodeList != null && memberCodeList.size() > 0) {
                if (memberCodeList.size() > 1000) {
                    memberBuilder.should(QueryBuilders.termsQuery("mbrWxChannelId", memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());

                } else {
                    memberBuilder.should(QueryBuilders.termsQuery("mbrWxChannelId", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            builder.filter(memberBuilder);
        }

        log.info("ES DSL builder{}", builder);
        Page<WxChannelInfoSearchPojo> page = wxChannelInfoSearchRepository.search(builder, pageable);
        //转换为渠道信息VO
        List<WxChannelInfoVo> infoList = new ArrayList<>();
        //es数据转为VO
        convertPojoToVo(infoList, page.getContent());
        // The page passed on holds only the hits for the requested page, while the total covers
        // all matches.
        return getPageInfo(infoList, page, pageable);
    }

    /**
     * @param channelInfoVoList       转换后的VO列表
     * @param channelInfoSearchPojoList ES查询结果
     */
    protected void convertPojoToVo(List<WxChannelInfoVo> channelInfoVoList, List<WxChannelInfoSearchPojo> channelInfoSearchPojoList) {

        // A null or empty hit list leaves the target list untouched, which gives an empty page.
        if (!Collections.isEmpty(channelInfoSearchPojoList)) {
            for (int i = 0; i < channelInfoSearchPojoList.size(); i++) {
                channelInfoVoList.add(setWxChannelInfoVo(channelInfoSearchPojoList.get(i)));
            }
        }
        log.info("完成ES转换需要的对象 end time:{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
    }

    /**
     * Maps field by field. Several names differ between source and target, such as openId to
     * wxOpenId, publicId to wxPublicId and country to county, so any new field needs its own line
     * here.
     */
    protected WxChannelInfoVo setWxChannelInfoVo(WxChannelInfoSearchPojo pojo) {
        WxChannelInfoVo channelInfoVo = new WxChannelInfoVo();
        channelInfoVo.setMbrWxChannelId(pojo.getMbrWxChannelId());
        channelInfoVo.setMemberCode(pojo.getMemberCode());
        channelInfoVo.setWxOpenId(pojo.getOpenId());
        channelInfoVo.setWxUnionId(pojo.getUnionId());
        channelInfoVo.setAppId(pojo.getAppid());
        channelInfoVo.setBrandId(pojo.getBrandId());
        channelInfoVo.setSysCompanyId(pojo.getSysCompanyId());
        channelInfoVo.setWxNick(pojo.getWxNick());
        channelInfoVo.setHeadPortraits(pojo.getHeadPortraits());
        channelInfoVo.setGender(pojo.getGender());
        channelInfoVo.setFocus(pojo.getFocus());
        channelInfoVo.setUnFocusTime(pojo.getUnfocusTime());
        channelInfoVo.setWxPublicId(pojo.getPublicId());
        channelInfoVo.setReferrerOpenId(pojo.getReferrerOpenid());
        channelInfoVo.setCardStatus(pojo.getCardStatus());
        channelInfoVo.setMiniProgram(pojo.getMiniProgram());
        channelInfoVo.setProvince(pojo.getProvince());
        channelInfoVo.setCity(pojo.getCity());
        channelInfoVo.setCounty(pojo.getCountry());

        channelInfoVo.setOpenCardGuideId(pojo.getOpenCardGuideId());
        channelInfoVo.setOpenCardStoreId(pojo.getOpenCardStoreId());
        channelInfoVo.setRemark(pojo.getRemark());
        return channelInfoVo;
    }

    protected PageInfo<WxChannelInfoVo> getPageInfo(List<WxChannelInfoVo> list,
                                                    Page<WxChannelInfoSearchPojo> page,
                                                    Pageable pageable) {
        PageInfo<WxChannelInfoVo> pageInfo = new PageInfo<>();
        pageInfo.setList(list);
        // size is the number of records actually returned, which can be smaller than pageSize on
        // the last page.
        pageInfo.setSize(list.size());
        pageInfo.setPageSize(pageable.getPageSize());
        // Converts the 0-based index back to the caller's 1-based page number.
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division of total by page size: a total of 2501 with a page size of 1000 gives
        // (2501 + 999) / 1000 = 3 pages, and a total of 0 gives 0 pages. A size of zero cannot
        // reach here because PageRequest rejects it earlier.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return pageInfo;
    }
}
