package com.quatatec.members.service.services.inner;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.service.inner.MemberGroupService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.service.tools.JacksonUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {


    @Autowired
    private MemberGroupService memberGroupService;

    /**
     * A single character accepted by isNum gets a leading zero, e.g. "5" gives "05"; any other
     * input is returned unchanged.
     */
    private static String zeroFill(String number) {
        // 判断内容是否为数字
        if (isNum(number) && number.length() == 1) {
            return new StringBuffer().append("0").append(number).toString();
        }
        return number;
    }


    /**
     * 词条查询
     * 通过指定文档的某一字段的关键词进行查询。
     * 直接查询聚合关键词
     */
    protected static QueryBuilder termQuery(String key, String value) {
        return QueryBuilders.termQuery(key, value);
    }

    /**
     * 词条查询
     * 类似SQL中使用in，查找某个字段值在提供词域中的数据
     */
    protected static QueryBuilder termsQuery() {
        return QueryBuilders.termsQuery("name", "葫芦580娃", "葫芦3812娃");
    }

    /**
     * 模糊词查询
     */
    protected static QueryBuilder fuzzyQuery(String key, String value) {
        return QueryBuilders.fuzzyQuery("name", "葫芦3582");
    }

    /**
     * 是搜索可用于查询文本，分析，和构造一个 'match' 查询。
     */
    protected static QueryBuilder matchQuery() {
        return QueryBuilders.matchQuery("name", "葫芦4032娃");
    }

    /**
     * 前缀查询
     */
    protected static QueryBuilder prefixQuery() {
        return QueryBuilders.prefixQuery("name", "葫芦31");
    }

    /**
     * 区间查询，包含下界，不包含上界
     */
    protected static QueryBuilder rangeQuery() {
        return QueryBuilders.rangeQuery("name").from("葫芦1000娃").to("葫芦3000娃").includeLower(true).includeUpper(false);
    }

    /**
     * 通配符查询
     */
    protected static QueryBuilder wildcardQuery() {
        return QueryBuilders.wildcardQuery("name", "葫芦*2娃");
    }

    /**
     * 多条件组合查询
     * user必须是kimchy，message一定不能是nihao，gender最好是male
     */
    public void testQueryBuilder2() {
        QueryBuilders.boolQuery().must(QueryBuilders.termQuery("user", "kimchy"))
                .mustNot(QueryBuilders.termQuery("message", "nihao"))
                .should(QueryBuilders.termQuery("gender", "male"));
    }

    /**
     * 组装搜索条件
     * @param infoSearchVo
     * @param model
     * @param childBuilder
     */
    public void formatEsQueryBulider(MembersInfoSearchVo infoSearchVo, MbrGroupModel model, BoolQueryBuilder childBuilder) {
        // Child groups are ORed in this builder and ANDed with the outer conditions; with no child
        // ids it stays an empty bool query, which matches every document.
        BoolQueryBuilder builder = new BoolQueryBuilder();
        MembersInfoSearchVo init = null;
        //取出外部筛选
        init = initMemberInfoSearch(infoSearchVo, model);
        // Empty or "{}" outer conditions add nothing, so neither the outer group nor its child
        // groups filter the search.
        if (init != null) {
            childBuilder.must(getEsWhere(init,QueryBuilders.boolQuery()));
            if (StringUtils.isNotEmpty(model.getChildMbrGroupDefIds())) {
                // Segments are split on "|", the separator formatChildMbrGroupIds puts between
                // child groups.
                List<String> idList = Arrays.asList(model.getChildMbrGroupDefIds().split("\\|"));
                for (String str : idList) {
                    BoolQueryBuilder child = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupService.formatConditions(str);
                    for (MbrGroupModel dto : list) {
                        //取出条件
                        init = initMemberInfoSearch(infoSearchVo, dto);
                        // Skipped empty conditions can leave this child empty, and an empty bool
                        // clause matches every document.
                        if (init != null) {
                            child.must(getEsWhere(init,QueryBuilders.boolQuery()));
                        }
                    }
                    // With only should clauses, a document must match at least one child group.
                    builder.should(child);
                }
            }
            childBuilder.must(builder);
        }
    }

    /**
     * 解析分组条件，并带上外部筛选的企业、门店、线上机构和品牌
     * @param infoSearchVo
     * @param model
     * @return
     */
    public MembersInfoSearchVo initMemberInfoSearch(MembersInfoSearchVo infoSearchVo, MbrGroupModel model) {
        MembersInfoSearchVo membersInfoSearchVo = null;
        // Null is returned for empty or "{}" conditions, and callers must skip the group.
        if (StringUtils.isNotEmpty(model.getConditions()) && !"{}".equals(model.getConditions())) {
            membersInfoSearchVo = JacksonUtil.json2Objs(model.getConditions(), MembersInfoSearchVo.class);
            // Company, store, online org and brand always come from the external filter,
            // overwriting any stored in the group conditions.
            membersInfoSearchVo.setSysCompanyId(infoSearchVo.getSysCompanyId());
            membersInfoSearchVo.setStoreList(infoSearchVo.getStoreList());
            membersInfoSearchVo.setOnlineOrgCode(infoSearchVo.getOnlineOrgCode());
            membersInfoSearchVo.setBrandId(infoSearchVo.getBrandId());
        }
        return  membersInfoSearchVo;
    }

    /**
     * 拼装条件
     * @param request
     * @return
     */
    public String formatChildMbrGroupIds(SearchExternalRequest<List<MbrGroupModel>> request) {
        if (request == null || CollectionUtils.isEmpty(request.getList())) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (List<MbrGroupModel> list : request.getList()) {
            List<Long> ids = list.stream()
                    .map(MbrGroupModel::getMbrGroupDefId)
                    .collect(Collectors.toList());
            // Ids of one group are joined with ",", and groups with "|", e.g. [[1,2],[3]] gives
            // "1,2|3".
            result.add(org.apache.commons.lang.StringUtils.join(ids, ","));
        }
        return CollectionUtils.isEmpty(result) ? null : org.apache.commons.lang.StringUtils.join(result, "|");
    }
}
