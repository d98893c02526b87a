package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.JobTest;

/**
 * 微信粉丝渠道记录 (J32): 粉丝与会员一起写入后按 openId / 会员 / unionId 查到, 绑卡状态, 会员的 openId, 按 openId 与会员修改粉丝和会员.
 */
class WxChannelRecordsTest extends JobTest {

    @Test
    void fansAreFoundWithTheirMembersAndUpdated() {
        long company = uid(), brand = uid(), id = uid();
        fan(company, brand, "M" + id, "O" + id, "U" + id, 1, "粉丝一");
        fan(company, brand, "N" + id, "P" + id, "V" + id, 0, "粉丝二");

        JSONObject found = ok("/api/getWxChannelInfo", Map.of("brandId", brand, "appId", "A" + brand, "wxOpenId", "O" + id))
                .getJSONObject("data");
        assertThat(found).containsEntry("memberCode", "M" + id).containsEntry("wxNick", "粉丝一").containsEntry("name", "会员M" + id);
        assertThat(ok("/api/queryMemberStatus?openId={o}&appid={a}", null, "O" + id, "A" + brand).getInteger("data")).isEqualTo(1);
        assertThat(ok("/api/queryMemberStatus?openId={o}&appid={a}", null, "P" + id, "A" + brand).getInteger("data")).isZero();
        assertThat(ok("/api/getWxOpenIdByMemberCode?memberCode={m}", null, "M" + id).getString("data")).isEqualTo("O" + id);
        assertThat(post("/api/getWxOpenIdByMemberCode?memberCode=", null).getInteger("code")).isNotZero();
        JSONArray both = ok("/api/getWxChannelInfoByList", Map.of("brandId", brand, "memberCodeList", List.of("M" + id, "N" + id)))
                .getJSONArray("data");
        assertThat(both).extracting(f -> ((JSONObject) f).getString("openId")).containsExactlyInAnyOrder("O" + id, "P" + id);
        assertThat(ok("/api/queryWxChannelInfoOnly", Map.of("brandId", brand, "unionId", "V" + id)).getJSONObject("data")
                .getString("memberCode")).isEqualTo("N" + id);
        assertThat(ok("/api/wxChannelApi/queryWxChannelInfoOnly", Map.of("brandId", brand, "unionId", "U" + id)).getJSONObject("data")
                .getString("openId")).isEqualTo("O" + id);
        assertThat(ok("/api/getWxChannelInfoRelation", Map.of("memberCode", "N" + id, "miniProgram", 1)).getJSONObject("data")
                .getString("unionId")).isEqualTo("V" + id);

        ok("/api/updateWxChannelInfoByOpenid", Map.of("memberCode", "M" + id, "brandId", brand, "wxOpenId", "O" + id,
                "wxNick", "新昵称", "name", "李四"));
        ok("/api/updateWxChannelInfo", Map.of("memberCode", "N" + id, "brandId", brand, "focus", 3, "gender", "2"));
        assertThat(row("select wx_nick from t_mbr_wx_channel where open_id = ?", "O" + id).get("wx_nick")).isEqualTo("新昵称");
        assertThat(((Number) row("select focus from t_mbr_wx_channel where open_id = ?", "P" + id).get("focus")).intValue()).isEqualTo(3);
        assertThat(row("select gender from t_mbr_members where member_code = ?", "N" + id).get("gender")).isEqualTo("2");
        JSONObject both2 = ok("/api/getWxChannelInfoAndMemberInfo", Map.of("memberCode", "M" + id)).getJSONObject("data");
        assertThat(both2.getJSONObject("memberInfoModel").getString("name")).isEqualTo("李四");
        assertThat(both2.getJSONObject("wxChannelInfoVo").getString("wxNick")).isEqualTo("新昵称");
        assertThat(post("/api/getWxChannelInfoAndMemberInfo", Map.of("brandId", brand)).getInteger("code")).isNotZero();
    }

    private void fan(long company, long brand, String memberCode, String openId, String unionId, int cardStatus, String nick) {
        JSONObject vo = new JSONObject();
        vo.put("memberCode", memberCode);
        vo.put("sysCompanyId", company);
        vo.put("brandId", brand);
        vo.put("name", "会员" + memberCode);
        vo.put("appId", "A" + brand);
        vo.put("wxOpenId", openId);
        vo.put("wxUnionId", unionId);
        vo.put("miniProgram", 1);
        vo.put("cardStatus", cardStatus);
        vo.put("wxNick", nick);
        ok("/api/insertWxChannelInfo", vo);
    }
}
