/*
 * Stores the company's WeChat label setting for a brand and writes three member documents into the
 * member index over its REST API, two with the label and one without. It then asks
 * /api/getLabelMembers for the label's members and deal figures. The figures come from the
 * labelled members measured against the whole brand.
 */
package com.quatatec.members.service.qywx;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 企微标签会员: 带某标签的会员 (ES 会员索引) 分页, 人均成交单数, 客单价与占品牌成交额之比.
 */
class LabelMembersTest extends ServiceTest {

    @Value("${elasticsearch.url}")
    private String es;

    @Test
    void labelMembersComeWithTheirDealFigures() {
        long company = uid(), brand = uid(), label = uid();
        // The label id sits inside a group's child list in label_value.
        jdbc.update("INSERT INTO t_mbr_company_wx_label (sys_company_id, brand_id, label_value) VALUES (?, ?, ?)", company, brand,
                "[{\"mbrLabelGroupDefId\":1,\"labelTypeName\":\"消费\",\"companyWxLabelChildModels\":[{\"mbrLabelDefId\":" + label + ",\"labelName\":\"高消费\"}]}]");
        member(company, brand, String.valueOf(label), 3, 300);
        member(company, brand, String.valueOf(label), 2, 100);
        member(company, brand, "0", 1, 600);

        JSONObject answer = ok("/api/getLabelMembers", Map.of("sysCompanyId", company, "brandId", brand, "groupId", label,
                "pageNum", 1, "pageSize", 10, "staffRoleId", "3")).getJSONObject("data");

        // Traced: there are two labelled members. Deals per member are (3 + 2) / 2 = 2.5, and
        // price per deal is (300 + 100) / (3 + 2) = 80. Their share of brand takings is 400 / (400
        // + 600) = 40.0%.
        assertThat(answer.getJSONObject("membersFriendPojosPageInfo").getLong("total")).isEqualTo(2);
        assertThat(answer.getString("perDealCount")).isEqualTo("2.5");
        assertThat(answer.getString("perDealPrice")).isEqualTo("80");
        assertThat(answer.getString("dealRatio")).isEqualTo("40.0%");

        // A brand with no label setting row answers no members.
        JSONObject unset = ok("/api/getLabelMembers", Map.of("sysCompanyId", company, "brandId", uid(), "groupId", label,
                "pageNum", 1, "pageSize", 10, "staffRoleId", "3")).getJSONObject("data");
        assertThat(unset.getJSONObject("membersFriendPojosPageInfo").getLong("total")).isZero();
    }

    /** A member of the brand in the member index, as the feed writes it. */
    private void member(long company, long brand, String labelIds, int consumeNumber, double consumeAmount) {
        long id = uid();
        JSONObject doc = new JSONObject();
        doc.put("mbrMemberId", id);
        doc.put("memberCode", "M" + id);
        doc.put("sysCompanyId", company);
        doc.put("brandId", brand);
        doc.put("labelIds", labelIds);
        doc.put("consumeNumberAll", consumeNumber);
        doc.put("consumeAmountAll", consumeAmount);
        doc.put("dateFrom", System.currentTimeMillis());
        doc.put("valid", true);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // refresh=true makes the document searchable at once, and "M" + id fills {id}.
        new RestTemplate().put(es + "/t_mbr_members/doc/{id}?refresh=true", new HttpEntity<>(doc.toJSONString(), headers), "M" + id);
    }
}
