/*
 * Saves a channel binding through the route and reads it back by company, brand, member code and
 * channel type. It then deletes it by member code list and checks that the row stays with valid
 * cleared and the query no longer returns it.
 */
package com.quatatec.members.service.mapper;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 通用渠道绑定语句 (MbrUniversalBindChannelMapper.xml): 绑定记录以有效状态保存, 能查到, 删除置为无效.
 */
class MbrUniversalBindChannelMapperTest extends ServiceTest {

    @Test
    void aSavedBindingIsFoundAndDeletedByMemberCode() {
        long company = uid(), brand = uid(), id = uid();
        JSONObject binding = new JSONObject();
        binding.put("sysCompanyId", company);
        binding.put("brandId", brand);
        binding.put("memberCode", "M" + id);
        binding.put("channelType", 7);
        binding.put("openId", "O" + id);
        binding.put("bindTime", "2026-03-04 05:06:07");
        ok("/api/saveMbrUniversalBindChannel", binding);

        JSONObject found = ok("/api/queryMbrUniversalBindChannel?sysCompanyId={c}&brandId={b}&memberCode={m}&channelType=7",
                null, company, brand, "M" + id).getJSONObject("data");
        assertThat(found.getString("openId")).isEqualTo("O" + id);
        assertThat(found.getInteger("valid")).isEqualTo(1);
        // The save fills createDate itself.
        assertThat(found.getDate("createDate")).isNotNull();

        JSONObject delete = new JSONObject();
        delete.put("sysCompanyId", company);
        // The delete request names the brand sysBrandId, unlike the save and query.
        delete.put("sysBrandId", brand);
        delete.put("channelType", 7);
        delete.put("memberCodeList", List.of("M" + id));
        ok("/api/deleteBindChannelByMemberCode", delete);
        // valid is accepted as 0 or false, depending on how the column type is read.
        assertThat(row("select valid from t_mbr_universal_bind_channel where member_code = ?", "M" + id).get("valid"))
                .isIn(0, false);
        // post is used here because the query now answers with null data.
        assertThat(post("/api/queryMbrUniversalBindChannel?sysCompanyId={c}&brandId={b}&memberCode={m}&channelType=7",
                null, company, brand, "M" + id).get("data")).isNull();
    }
}
