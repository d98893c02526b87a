/*
 * Tests member data routes on brands built by giveBrandWithCardSystem, each with a store, guide,
 * level and card system, whose members are opened through the standard open card route. Each test
 * checks the route answers and the member row, read with member(...). Routes bound with
 * @RequestParam are called through postForm and the others with JSON bodies; answers expected to
 * fail are read with post. The email test also listens on members_email_topic and waits for the
 * mail naming the member code.
 */
package com.quatatec.members.service.standin;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 会员资料: 贴标签, 手机号是否存在, 验证邮件, 361 更新其他品牌, 修改开卡门店; 品牌, 门店, 导购由 Redis 给出.
 */
class MemberConfigRoutesTest extends ConfigStandInTest {

    @Test
    void addMemberLabelPutsTheBrandsLabelOnTheMember() {
        Brand b = giveBrandWithCardSystem();
        String code = openCard(b, phone(), "E" + uid());
        // Creates the brand's label. Its id is then read back by brand, as it is the only label of
        // this fresh brand.
        ok("/api/addCustomizeLabel", Map.of("sysCompanyId", b.company, "brandId", b.brand, "labelName", "爱跑步",
                "createUserId", 77, "createUserName", "店长"));
        Long labelId = jdbc.queryForObject("select mbr_label_def_id from t_mbr_label_def where brand_id = ?", Long.class, b.brand);
        // The label count is set to 0, so the count after the adds comes from addMemberLabel
        // alone.
        jdbc.update("update t_mbr_label_def set count = 0 where mbr_label_def_id = ?", labelId);
        Map<String, Object> add = Map.of("memberCode", code, "labelIds", List.of(String.valueOf(labelId)),
                "labelNames", List.of("爱跑步"), "sysAccountId", 77, "name", "店长", "sysCompanyId", b.company, "brandId", b.brand,
                "actionType", 1);

        JSONObject answer = ok("/api/addMemberLabel", add);

        assertThat(answer.getInteger("data")).isEqualTo(1);
        // With one label, the member's custom_label_ids is just that label id.
        assertThat(member(code)).containsEntry("custom_label_ids", String.valueOf(labelId));
        // 再打一次已有的标签: 标签人数不再加
        ok("/api/addMemberLabel", add);
        // The first add raised the count from 0 to 1, and the repeat left it there.
        assertThat(jdbc.queryForObject("select count from t_mbr_label_def where mbr_label_def_id = ?", Integer.class, labelId)).isEqualTo(1);
    }

    @Test
    void existsPhoneAnswersWhetherTheBrandHasTheMember() {
        Brand b = giveBrandWithCardSystem();
        String phone = phone();
        openCard(b, phone, "E" + phone);

        // True only for the phone opened in this brand; an unopened phone and another brand both
        // give false.
        assertThat(postForm("/api/existsPhone", "brandId", b.brand, "phone", phone).getBoolean("data")).isTrue();
        assertThat(postForm("/api/existsPhone", "brandId", b.brand, "phone", phone()).getBoolean("data")).isFalse();
        assertThat(postForm("/api/existsPhone", "brandId", uid(), "phone", phone).getBoolean("data")).isFalse();
    }

    @Test
    void sendVerificationEmailSendsTheBrandsMailSettingsWithALink() {
        // brandConfigs holds the mail settings as a JSON string. The domain ends in a slash, so
        // the link below joins "email.html" straight onto it.
        Brand b = giveBrandWithCardSystem("brandConfigs", JSON.toJSONString(Map.of("domain", "m.example.com/",
                "emailName", "crm@example.com", "host", "smtp.example.com", "emailPort", "465")));
        String code = openCard(b, phone(), "E" + uid());
        // Collects the messages sent to members_email_topic while the block runs.
        try (Sent mails = sent("members_email_topic", "*", null, null)) {
            ok("/api/sendVerificationEmail?memberCode={c}&sysCompanyId={co}&sysBrandId={b}&email=a@b.c", null,
                    code, b.company, b.brand);
            JSONObject mail = await(() -> mails.stream().filter(m -> m.getString("content").contains(code)).findFirst().orElse(null),
                    m -> m != null);
            assertThat(mail).isNotNull();
            assertThat(mail.getString("recipient")).isEqualTo("a@b.c");
            assertThat(mail.getString("host")).isEqualTo("smtp.example.com");
            assertThat(mail.getString("from")).isEqualTo("crm@example.com");
            // The link joins brand id and member code with an underscore in brandMemCode and
            // passes the email address on.
            assertThat(mail.getString("content")).contains("http://m.example.com/email.html#/?brandMemCode=" + b.brand + "_" + code)
                    .contains("&email=a@b.c");
        }
        // A brand without brandConfigs is refused with the message below.
        Brand bare = giveBrandWithCardSystem();
        String bareCode = openCard(bare, phone(), "E" + uid());
        assertThat(post("/api/sendVerificationEmail?memberCode={c}&sysCompanyId={co}&sysBrandId={b}&email=a@b.c", null,
                bareCode, bare.company, bare.brand).getString("message")).isEqualTo("品牌没有相关配置，无法发送邮件");
    }

    @Test
    void updateOtherBrandCopiesTheChangeToTheMembersOfTheCompanysOtherBrands() {
        Brand b = giveBrandWithCardSystem();
        long otherBrand = uid();
        giveBrand(b.company, otherBrand);
        // The second brand gets its own card-system row, reusing the first brand's store, level
        // and guide.
        jdbc.update("insert into t_mbr_members_sys_def(member_sys_def_id, sys_company_id, brand_id, open_card_store_id, new_level_id,"
                + " open_card_guide_id, valid) values (?, ?, ?, ?, ?, ?, 1)", otherBrand, b.company, otherBrand, b.store, b.level, b.guide);
        String phone = phone();
        String erpId = "E" + phone;
        String here = openCard(b, phone, erpId);
        // the same phone in the other brand takes the member's erpId
        String there = ok("/api/standardOpenCard/openCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + otherBrand,
                "phone", phone, "erpId", "X" + phone)).getJSONObject("data").getString("memberCode");
        // The other brand's member takes the erpId of the first member, not "X"+phone.
        assertThat(member(there)).containsEntry("erp_id", erpId);

        // The change is sent for brand b with the shared erpId; the member of the company's other
        // brand takes it.
        ok("/api/updateOtherBrand", Map.of("erpId", erpId, "sysBrandId", b.brand, "name", "李四", "email", "l@s.cn", "phone", phone));

        assertThat(member(there)).containsEntry("name", "李四").containsEntry("email", "l@s.cn");
        // The member in brand b itself keeps a null email.
        assertThat(member(here).get("email")).isNull();
    }

    @Test
    void updateOpenCardStoreIdByMemberCodeMovesTheMemberToTheGivenStore() {
        Brand b = giveBrandWithCardSystem();
        String code = openCard(b, phone(), "E" + uid());
        long store = uid();
        giveStore(b.company, b.brand, store);

        // Moving the member reports 1 row and sets the open card store, the service store and
        // open_card_scene 3.
        assertThat(postForm("/api/updateOpenCardStoreIdByMemberCode", "openCardStoreId", store, "memberCode", code)
                .getInteger("data")).isEqualTo(1);
        assertThat(member(code)).containsEntry("open_card_store_id", store).containsEntry("service_store_id", store)
                .containsEntry("open_card_scene", 3);
        // a store not given changes nothing
        assertThat(postForm("/api/updateOpenCardStoreIdByMemberCode", "openCardStoreId", uid(), "memberCode", code)
                .getInteger("code")).isNotZero();
        // After the refused move, the store is still the one set before.
        assertThat(member(code)).containsEntry("open_card_store_id", store);
    }

    @Test
    void batchUpdateServiceGuideMovesTheMemberToTheGivenStoreAndGuide() {
        Brand b = giveBrandWithCardSystem();
        // the third-party open card registers the member with the ERP, which then takes the change
        String code = ok("/api/mbr/thirdOpenCard", Map.of("sysCompanyId", b.company, "brandCode", "B" + b.brand, "phone", phone(),
                "source", 1)).getJSONObject("data").getString("memberCode");
        long store = uid();
        long guide = uid();
        giveStore(b.company, b.brand, store);
        giveStaff(b.company, store, guide);

        // The member was opened in b.store with b.guide; this call moves it to the new store and
        // guide.
        ok("/api/companyMember/batchUpdateServiceGuide", Map.of("membersCode", List.of(code), "serviceStoreId", store,
                "serviceGuideId", guide, "sysCompanyId", b.company, "modifiedUserId", 1, "modifiedUserName", "店长"));

        assertThat(member(code)).containsEntry("service_store_id", store).containsEntry("service_guide_id", guide);
        // The store change record is polled for until it is written.
        Map<String, Object> record = await(() -> jdbc.queryForList("select * from t_mbr_store_record where member_code = ?", code),
                r -> !r.isEmpty()).get(0);
        // changed_store_id and changed_guide_id hold the previous store and guide, and store_id
        // and guide_id hold the new ones. guide_code is "G" plus the guide id.
        assertThat(record).containsEntry("changed_store_id", b.store).containsEntry("changed_guide_id", b.guide)
                .containsEntry("store_id", store).containsEntry("guide_id", guide).containsEntry("guide_code", "G" + guide);
        // a guide not given stops it
        assertThat(post("/api/companyMember/batchUpdateServiceGuide", Map.of("membersCode", List.of(code), "serviceStoreId", store,
                "serviceGuideId", uid(), "sysCompanyId", b.company)).getString("message")).isEqualTo("查询导购失败");
    }
}
