/*
 * Sends member bind, register and store-guide-update messages and checks how the listeners rewrite
 * WeCom contacts kept under wecomFriend keys. friend(Brand, …) seeds a contact and friend(long)
 * reads it back. memberMessage builds the bind or register payload from the stored member row.
 * Each test polls with await because the listeners run after send returns. The bind and
 * guide-update cases check that the exclusive flag moves from the old guide's contact to the new
 * guide's.
 */
package com.quatatec.members.service.listener;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.MemberFixtureTest;

/**
 * 企微好友监听器: 会员绑卡 (public_member_bind_message), 注册 (public_member_register_message), 门店导购变更
 * (member_store_guide_update_topic): 好友关系记下会员, 专属好友转给会员的新导购.
 */
class WeComFriendListenersTest extends MemberFixtureTest {

    /** A WeCom contact of the union id with the guide, as the WeCom side keeps it; answers its id. */
    private long friend(Brand b, String unionId, long guide, int exclusive) {
        // One fresh id both names the contact and keys it in the kept store.
        long id = uid();
        JSONObject f = new JSONObject();
        f.put("esMbrFriendsId", id);
        f.put("sysCompanyId", b.company);
        f.put("brandId", b.brand);
        f.put("unionId", unionId);
        f.put("guideId", guide);
        // userId wx<guide> and externalUserId ext<unionId> are the forms the guide-update test
        // expects in the transfer key and in newUserId.
        f.put("userId", "wx" + guide);
        f.put("externalUserId", "ext" + unionId);
        f.put("exclusiveFriend", exclusive);
        // Contacts start with friendStatus 0 and valid 1; the handover test expects status 7
        // afterwards.
        f.put("friendStatus", 0);
        f.put("valid", 1);
        kept.put("standin:wecomFriend:" + id, f);
        return id;
    }

    private JSONObject friend(long id) {
        return kept.get("standin:wecomFriend:" + id, JSONObject.class);
    }

    /** The member as the member service publishes it on binding or registering (MemberInfoModel, with unionId). */
    private JSONObject memberMessage(Brand b, String memberCode, String unionId, Long guide) {
        // Phone, name and level come from the stored member row, so the message matches what the
        // member service holds.
        Map<String, Object> m = row("select member_code, sys_company_id, brand_id, phone, name, level_id from t_mbr_members where member_code = ?", memberCode);
        JSONObject message = new JSONObject();
        message.put("memberCode", memberCode);
        message.put("sysCompanyId", b.company);
        message.put("brandId", b.brand);
        message.put("phone", m.get("phone"));
        message.put("name", m.get("name"));
        message.put("levelId", m.get("level_id"));
        // The union id goes under both wxUnionId and unionId.
        message.put("wxUnionId", unionId);
        message.put("unionId", unionId);
        // The guide may be null, as the register test sends it.
        message.put("serviceGuideId", guide);
        return message;
    }

    @Test
    void bindingLinksTheMembersContactsAndGivesTheNewGuideTheExclusiveContact() {
        Brand b = brand();
        String phone = phone();
        String member = openMember(b, phone);
        String union = "U" + uid();
        long oldGuide = uid();
        long newGuide = uid();
        // Gives the new guide a staff record whose companyWechatAccount wx<guide> equals its
        // contact's userId. The old contact's newUserId is checked against this value.
        giveStaff(b.company, b.store, newGuide, "companyWechatAccount", "wx" + newGuide);
        // The old guide's contact starts exclusive and the new guide's does not.
        long old = friend(b, union, oldGuide, 1);
        long fresh = friend(b, union, newGuide, 0);

        send("public_member_bind_message", "bind", memberMessage(b, member, union, newGuide));

        // Waits until the new guide's contact becomes exclusive.
        JSONObject now = await(() -> friend(fresh), f -> Integer.valueOf(1).equals(f.getInteger("exclusiveFriend")));
        assertThat(now.getInteger("exclusiveFriend")).isEqualTo(1);
        // The old contact is polled separately until it carries the member code, because the two
        // updates need not land together.
        JSONObject f = await(() -> friend(old), o -> member.equals(o.getString("memberCode")));
        assertThat(f.getString("memberCode")).isEqualTo(member);
        assertThat(f.getString("phone")).isEqualTo(phone);
        assertThat(f.getInteger("exclusiveFriend")).isZero();
        // The old contact records the new guide as newStaffId and the guide's WeCom account as
        // newUserId.
        assertThat(f.getLong("newStaffId")).isEqualTo(newGuide);
        assertThat(f.getString("newUserId")).isEqualTo("wx" + newGuide);
        assertThat(friend(fresh).getString("memberCode")).isEqualTo(member);
    }

    @Test
    void registeringLinksEachContactOfTheMember() {
        Brand b = brand();
        String member = openMember(b, phone());
        String union = "U" + uid();
        // Two contacts of the same union id with different guides, neither exclusive, are both
        // expected to gain the member code.
        List<Long> contacts = List.of(friend(b, union, uid(), 0), friend(b, union, uid(), 0));

        send("public_member_register_message", "regist", memberMessage(b, member, union, null));

        for (long id : contacts) {
            assertThat(await(() -> friend(id), f -> member.equals(f.getString("memberCode"))).getString("memberCode")).isEqualTo(member);
        }
    }

    @Test
    void storeGuideUpdateHandsTheExclusiveContactToTheNewGuide() {
        Brand b = brand();
        String union = "U" + uid();
        long oldGuide = uid();
        long newGuide = uid();
        giveStaff(b.company, b.store, newGuide, "companyWechatAccount", "wx" + newGuide);
        long old = friend(b, union, oldGuide, 1);
        long fresh = friend(b, union, newGuide, 0);
        // The guide-update payload names the brand as sysBrandId and carries no member code, only
        // the union id and the new guide.
        JSONObject update = new JSONObject();
        update.put("sysCompanyId", b.company);
        update.put("sysBrandId", b.brand);
        update.put("serviceGuideId", newGuide);
        update.put("wxUnionId", union);

        send("member_store_guide_update_topic", "member_store_guide_update_tag", update);

        // Only the new contact is polled; the old one is then read once.
        assertThat(await(() -> friend(fresh), f -> Integer.valueOf(1).equals(f.getInteger("exclusiveFriend"))).getInteger("exclusiveFriend")).isEqualTo(1);
        JSONObject handedOver = friend(old);
        assertThat(handedOver.getInteger("exclusiveFriend")).isZero();
        // A handed-over contact ends with friendStatus 7.
        assertThat(handedOver.getInteger("friendStatus")).isEqualTo(7);
        // A transfer entry keyed by ext<unionId> and the old guide's wx<guide> must exist.
        assertThat(kept.get("standin:wecomTransfer:ext" + union + ":wx" + oldGuide, String.class)).isNotNull();
    }
}
