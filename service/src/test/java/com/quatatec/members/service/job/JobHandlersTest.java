/*
 * Runs the XXL-Job handler beans directly through execute, passing the parameter strings a
 * scheduler would pass. Before each run the tests prepare database rows, Redis entries,
 * Elasticsearch documents or MQ messages with the MemberFixtureTest helpers. Assertions check
 * member, level, growth and integral tables, as well as the ERP member and WeCom contact records
 * kept in Redis. Work that a job finishes asynchronously is checked with await, which polls until
 * a predicate holds. The helpers at the end build growth rules, members with earned growth, and
 * contact pairs for WeCom transfers.
 */
package com.quatatec.members.service.job;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.enums.GrowthBusinessTypeEnum;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.service.growth.MemberBehaviorGrowthService;
import com.quatatec.members.service.MemberFixtureTest;
import com.quatatec.members.service.services.jobhandler.CouponAutoSendTask;
import com.quatatec.members.service.services.jobhandler.GetAllAssignWxFriendResultJobHandler;
import com.quatatec.members.service.services.jobhandler.ResumePhoneJob;
import com.quatatec.members.service.services.jobhandler.ScanGrowthLast30Check;
import com.quatatec.members.service.services.jobhandler.ScanGrowthLast90Check;
import com.quatatec.members.service.services.jobhandler.ScanIntegralConsume;
import com.quatatec.members.service.services.jobhandler.ScanPayLevelRechargeConsume;
import com.quatatec.members.service.services.jobhandler.StartMbrCheckGrade;
import com.quatatec.members.service.services.jobhandler.StartMbrUpGrade;
import com.quatatec.members.service.services.jobhandler.Sync361IntegralRecord;
import com.xxl.job.core.biz.model.ReturnT;

/**
 * XXL-Job 任务: 各任务 bean 按执行器的方式 execute(param) 运行, 断言其对为它准备的数据的作用.
 */
class JobHandlersTest extends MemberFixtureTest {

    @Autowired
    private ScanPayLevelRechargeConsume scanPayLevelRechargeConsume;
    @Autowired
    private ResumePhoneJob resumePhoneJob;
    @Autowired
    private Sync361IntegralRecord sync361IntegralRecord;
    @Autowired
    private ScanIntegralConsume scanIntegralConsume;
    @Autowired
    private GetAllAssignWxFriendResultJobHandler getAllAssignWxFriendResultJobHandler;
    @Autowired
    private CouponAutoSendTask couponAutoSendTask;
    @Autowired
    private StartMbrUpGrade startMbrUpGrade;
    @Autowired
    private StartMbrCheckGrade startMbrCheckGrade;
    @Autowired
    private ScanGrowthLast30Check scanGrowthLast30Check;
    @Autowired
    private ScanGrowthLast90Check scanGrowthLast90Check;
    @Autowired
    private MemberBehaviorGrowthService memberBehaviorGrowthService;
    @Autowired
    private PlatformTransactionManager transactionManager;

    @Test
    void scanPayLevelRechargeConsumeTakesAnExpiredPaidLevelBack() throws Exception {
        Brand b = brand();
        String phone = phone();
        // The member is opened at the level with code2, the paid level that the recharge row below
        // ends.
        String member = openMember(b, phone, b.code2);
        // written by the payment callback of a paid level card, which no payment stand-in makes (they answer unpaid)
        jdbc.update("insert into t_mbr_level_recharge (sys_company_id, brand_id, member_code, level_id, change_level_id,"
                + " effective_date, valid, create_date) values (?, ?, ?, ?, ?, now() - interval 1 day, 1, now())",
                b.company, b.brand, member, b.level2, b.level1);

        assertThat(scanPayLevelRechargeConsume.execute("").getCode()).isEqualTo(ReturnT.SUCCESS_CODE);

        // The card's effective date passed a day ago. The job therefore returns the member to
        // change_level_id, which is level1, and invalidates the recharge row.
        assertThat(row("select level_id from t_mbr_members where member_code = ?", member)).containsEntry("level_id", b.level1);
        // valid may read back as a boolean or as an integer, so both false and 0 are accepted.
        assertThat(row("select valid from t_mbr_level_recharge where member_code = ?", member).get("valid")).isIn(false, 0);
        // The level change is logged with ops_type 3 and the remark 付费卡到期.
        assertThat(row("select origin_level_id, current_level_id, ops_type, remark from t_mbr_level_record where member_code = ?", member))
                .containsEntry("origin_level_id", b.level2).containsEntry("current_level_id", b.level1)
                .containsEntry("ops_type", 3).containsEntry("remark", "付费卡到期");
        // The ERP member record in Redis, keyed by brand and phone, is moved to code1 as well.
        assertThat(kept.get("standin:erpMember:connector:" + b.brand + ":" + phone, JSONObject.class).getString("levelCode")).isEqualTo(b.code1);
    }

    @Test
    void scanPayLevelRechargeConsumeEndsTheDueCardsOfEveryPage() throws Exception {
        Brand b = brand();
        String member = openMember(b, phone());
        // more due cards than one page (10) holds, of a paid level the member no longer has, so each card only ends
        for (int i = 0; i < 11; i++) {
            jdbc.update("insert into t_mbr_level_recharge (sys_company_id, brand_id, member_code, level_id, change_level_id,"
                    + " effective_date, valid, create_date) values (?, ?, ?, ?, ?, now() - interval 1 day, 1, now())",
                    b.company, b.brand, member, b.level2, b.level1);
        }

        scanPayLevelRechargeConsume.execute("");

        // No recharge row of the member stays valid, which shows the job went past the first page
        // of 10.
        assertThat(jdbc.queryForObject("select count(*) from t_mbr_level_recharge where member_code = ? and valid = 1", Integer.class, member)).isZero();
    }

    @Test
    void resumePhoneJobGivesTheMemberItsNewPhone() throws Exception {
        Brand b = brand();
        String member = openMember(b, phone());
        String other = openMember(b, phone());
        String newPhone = phone();
        // the phones to restore are loaded into this table by hand; no route writes it
        jdbc.update("insert into tmp_update_phone (id, member_code, new_phone) values (?, ?, ?)", "T" + uid(), member, newPhone);
        // A second member with its own pending phone checks that only the row for the member code
        // passed in is applied.
        jdbc.update("insert into tmp_update_phone (id, member_code, new_phone) values (?, ?, ?)", "T" + uid(), other, phone());

        // The job's parameter is the member code whose phone is restored.
        assertThat(resumePhoneJob.execute(member).getCode()).isEqualTo(ReturnT.SUCCESS_CODE);

        assertThat(row("select phone from t_mbr_members where member_code = ?", member)).containsEntry("phone", newPhone);
        assertThat(row("select phone from t_mbr_members where member_code = ?", other).get("phone")).isNotEqualTo(newPhone);
    }

    @Test
    void sync361IntegralRecordPutsThe361BrandsRecordsInTheGroupCompany() throws Exception {
        long company = 1003L; // c361.companyId
        long[] brands = {uid(), uid(), uid()};
        String[] codes = {"361CQ", "361ET", "361DZ"};
        // the brands of these codes left in Redis by earlier runs would be found first
        for (JSONObject stale : kept.all("canal:brand:*:id:*", JSONObject.class)) {
            if (java.util.Arrays.asList(codes).contains(stale.getString("brandCode"))) {
                // Both the id key and the code key of a stale brand are removed, so neither lookup
                // finds it.
                kept.delete("canal:brand:" + stale.getLong("sysCompanyId") + ":id:" + stale.getLong("sysBrandId"));
                kept.delete("canal:brand:" + stale.getLong("sysCompanyId") + ":code:" + stale.getString("brandCode"));
            }
        }
        for (int i = 0; i < brands.length; i++) {
            // The three codes are registered as brands of company 1003 with fresh ids.
            giveBrand(company, brands[i], "brandCode", codes[i]);
        }
        long other = uid();
        // records an earlier ERP pull kept without (or with another) company
        jdbc.update("insert into t_mbr_integral_record (brand_id, sys_company_id, member_code, change_integral) values (?, null, ?, 10)", brands[0], "M" + other);
        jdbc.update("insert into t_mbr_integral_record (brand_id, sys_company_id, member_code, change_integral) values (?, ?, ?, 20)", brands[2], other, "M" + other);
        // The third record's brand is unrelated to the three codes.
        jdbc.update("insert into t_mbr_integral_record (brand_id, sys_company_id, member_code, change_integral) values (?, ?, ?, 30)", other, other, "M" + other);

        assertThat(sync361IntegralRecord.execute(null).getCode()).isEqualTo(ReturnT.SUCCESS_CODE);

        // Ordered by change_integral (10, 20, 30), the records of the first and third code brands
        // move to the group company, whether their company was null or another. The unrelated
        // record keeps its own company.
        assertThat(jdbc.queryForList("select sys_company_id from t_mbr_integral_record where member_code = ? order by change_integral",
                Long.class, "M" + other)).containsExactly(company, company, other);
    }

    @Test
    void scanIntegralConsumeRetriesAPointsChangeTheErpFailed() throws Exception {
        Brand b = brand();
        String phone = phone();
        String member = openMember(b, phone);
        String erpKey = "standin:erpMember:connector:" + b.brand + ":" + phone;
        // The ERP member record is saved and then removed, so the ERP side fails the points
        // change. It is put back before the retry.
        JSONObject erp = kept.get(erpKey, JSONObject.class);
        kept.delete(erpKey);
        String bills = "BILL" + uid();
        JSONObject change = new JSONObject();
        change.put("sysCompanyId", b.company);
        change.put("brandId", b.brand);
        change.put("memberCode", member);
        change.put("changeBills", bills);
        change.put("changeIntegral", 45);
        change.put("changeType", "2");
        change.put("changeDate", System.currentTimeMillis());
        change.put("businessType", "1");
        change.put("changeDetails", "活动赠送");
        // A change of 45 points is sent to members_integral_topic with any tag.
        send("members_integral_topic", "*", change);
        String sql = "select status from t_mbr_integral_consume where change_bills = ?";
        // The wait ends once the consume row for these bills shows status 2.
        assertThat(await(() -> jdbc.queryForList(sql, Integer.class, bills), l -> l.contains(2))).containsExactly(2);
        kept.put(erpKey, erp);

        // The retry job takes the company id as its parameter.
        scanIntegralConsume.execute(String.valueOf(b.company));

        // After the retry the row reaches status 1. The member's count_integral becomes 45, and
        // the restored ERP record shows countIntegral 45.
        assertThat(await(() -> jdbc.queryForList(sql, Integer.class, bills), l -> l.contains(1))).containsExactly(1);
        Map<String, Object> m = row("select count_integral from t_mbr_members where member_code = ?", member);
        assertThat(m).containsEntry("count_integral", 45);
        assertThat(kept.get(erpKey, JSONObject.class).getIntValue("countIntegral")).isEqualTo(45);
    }

    @Test
    void assignedWeComContactsTakeTheTransferResult() throws Exception {
        Brand b = brand();
        long oldGuide = uid();
        long newGuide = uid();
        String done = "U" + uid();
        String failed = "U" + uid();
        long[] doneRows = assigned(b, done, oldGuide, newGuide);
        long[] failedRows = assigned(b, failed, oldGuide, newGuide);
        // WeCom's answers on the two transfers
        kept.put("standin:wecomTransfer:ext" + done + ":wx" + oldGuide, "{\"status\":1}");
        kept.put("standin:wecomTransfer:ext" + failed + ":wx" + oldGuide, "{\"status\":3}");

        getAllAssignWxFriendResultJobHandler.execute("2");

        // The completed transfer (status 1) sets the old contact's friendStatus to 3. It makes the
        // new guide's contact exclusive, with friendStatus 0.
        assertThat(kept.get("standin:wecomFriend:" + doneRows[0], JSONObject.class).getInteger("friendStatus")).isEqualTo(3);
        JSONObject taken = kept.get("standin:wecomFriend:" + doneRows[1], JSONObject.class);
        assertThat(taken.getInteger("friendStatus")).isZero();
        assertThat(taken.getInteger("exclusiveFriend")).isEqualTo(1);
        // The failed transfer (status 3) resets the old contact to friendStatus 0 and leaves the
        // new contact non-exclusive.
        assertThat(kept.get("standin:wecomFriend:" + failedRows[0], JSONObject.class).getInteger("friendStatus")).isZero();
        assertThat(kept.get("standin:wecomFriend:" + failedRows[1], JSONObject.class).getInteger("exclusiveFriend")).isZero();
    }

    /** The union id's contact handed from the old to the new guide (transfer asked), and its contact with the new guide. */
    private long[] assigned(Brand b, String unionId, long oldGuide, long newGuide) {
        // Index 0 is the contact with the old guide, in friendStatus 7 with the new staff filled
        // in; index 1 is the contact with the new guide. Both share the union id and the external
        // user id ext plus union id, which is the key the transfer answers are stored under.
        long[] ids = {uid(), uid()};
        for (int i = 0; i < 2; i++) {
            JSONObject f = new JSONObject();
            f.put("esMbrFriendsId", ids[i]);
            f.put("sysCompanyId", b.company);
            f.put("brandId", b.brand);
            f.put("unionId", unionId);
            f.put("externalUserId", "ext" + unionId);
            f.put("guideId", i == 0 ? oldGuide : newGuide);
            f.put("userId", "wx" + (i == 0 ? oldGuide : newGuide));
            f.put("exclusiveFriend", 0);
            f.put("friendStatus", i == 0 ? 7 : 0);
            f.put("valid", 1);
            if (i == 0) {
                f.put("newStaffId", newGuide);
                f.put("newUserId", "wx" + newGuide);
            }
            kept.put("standin:wecomFriend:" + ids[i], f);
        }
        return ids;
    }

    @Test
    void scanGrowthLast30CheckTakesGrowthFromMembersWithoutAnOrderThisMonth() throws Exception {
        Brand b = brand();
        // The 30-day rule takes 15 growth from a member with no order in the last 30 days.
        growthRule(b, "last30_decr_growth_switch", "last30_decr_growth", 15);
        String idle = growingMember(b, 40);
        String active = growingMember(b, 40);
        // idle's only order is two months old.
        order(b, idle, java.time.LocalDate.now().minusMonths(2));
        // the member feed counts the orders of the last 30 days
        feedMember(idle, "growthNum", 40);
        // A consumeNumber1 of 1 marks active as having ordered in the last 30 days, so it keeps
        // its growth.
        feedMember(active, "growthNum", 40, "consumeNumber1", 1);

        scanGrowthLast30Check.execute(b.company + "," + b.brand);

        // idle ends with 40 - 15 = 25. The growth record logs -15, the new total of 25 and
        // business type 5.
        assertThat(growth(b, idle)).isEqualTo(25);
        assertThat(growth(b, active)).isEqualTo(40);
        assertThat(row("select real_growth_num, count_growth_num, business_type from t_mbr_growth_record where member_code = ?", idle))
                .containsEntry("real_growth_num", -15).containsEntry("count_growth_num", 25).containsEntry("business_type", 5);
    }

    @Test
    void scanGrowthLast90CheckTakesAtMostTheGrowthOfMembersWithoutAnOrderForThreeMonths() throws Exception {
        Brand b = brand();
        // The 90-day rule would take 50, which is more than the 30 each member holds.
        growthRule(b, "last90_decr_growth_switch", "last90_decr_growth", 50);
        String idle = growingMember(b, 30);
        String recent = growingMember(b, 30);
        // recent ordered a month ago, while idle has no order at all.
        order(b, recent, java.time.LocalDate.now().minusMonths(1));
        feedMember(idle, "growthNum", 30);
        feedMember(recent, "growthNum", 30);

        scanGrowthLast90Check.execute(b.company + "," + b.brand);

        // The decrease stops at zero. idle loses its whole 30, logged as -30 with business type 6,
        // and recent keeps 30.
        assertThat(growth(b, idle)).isZero();
        assertThat(growth(b, recent)).isEqualTo(30);
        assertThat(row("select real_growth_num, business_type from t_mbr_growth_record where member_code = ?", idle))
                .containsEntry("real_growth_num", -30).containsEntry("business_type", 6);
    }

    @Test
    void growthTakenInATransactionThatRollsBackSendsNoGrowthMessage() {
        Brand b = brand();
        String undone = growingMember(b, 40);
        String done = growingMember(b, 40);
        GrowthConfigBO rule = new GrowthConfigBO();
        rule.setLast30DecrGrowth(15);
        // Collects the messages sent to public_member_growth_common with tag common_tag until the
        // block closes.
        try (Sent sent = sent("public_member_growth_common", "common_tag", null, null)) {
            // The first decrease runs inside a transaction marked rollback-only. undone's growth
            // must stay at 40, and no message may name it.
            new TransactionTemplate(transactionManager).executeWithoutResult(status -> {
                memberBehaviorGrowthService.memberBehaviorGrowth(idle(b, undone), rule, GrowthBusinessTypeEnum.LAST_30_NOT_CONSUME_GROWTH);
                status.setRollbackOnly();
            });
            // The second decrease runs outside any test transaction and must publish a message for
            // done.
            memberBehaviorGrowthService.memberBehaviorGrowth(idle(b, done), rule, GrowthBusinessTypeEnum.LAST_30_NOT_CONSUME_GROWTH);

            // Waiting for done's message first gives any message for undone time to arrive before
            // its absence is asserted.
            await(() -> sent, l -> l.stream().anyMatch(m -> done.equals(m.getString("memberCode"))));
            assertThat(growth(b, undone)).isEqualTo(40);
            assertThat(sent).extracting(m -> m.getString("memberCode")).contains(done).doesNotContain(undone);
        }
    }

    /**
     * Builds the member as a search result with only company, brand and member code set.
     */
    private static BasicMembersInfoSearchPojo idle(Brand b, String member) {
        BasicMembersInfoSearchPojo pojo = new BasicMembersInfoSearchPojo();
        pojo.setSysCompanyId(b.company);
        pojo.setBrandId(b.brand);
        pojo.setMemberCode(member);
        return pojo;
    }

    /** The brand's growth rule (admin side): this decrease switched on with this amount. */
    private void growthRule(Brand b, String switchColumn, String amountColumn, int amount) {
        // The column names are joined into the SQL text, so callers pass fixed column names. The
        // rule row is valid, has can_level_up 0 and has the chosen switch set to 1.
        jdbc.update("insert into t_mbr_growth_config (sys_company_id, brand_id, can_level_up, " + switchColumn + ", " + amountColumn
                + ", valid, create_date) values (?, ?, 0, 1, ?, 1, now())", b.company, b.brand, amount);
    }

    /** A member with this growth earned earlier (kept by the growth service). */
    private String growingMember(Brand b, int growth) {
        String member = openMember(b, phone());
        // The earned growth goes into t_mbr_growth_num, the same table that growth reads back.
        jdbc.update("insert into t_mbr_growth_num (sys_company_id, brand_id, member_code, growth_num, valid, create_date) values (?, ?, ?, ?, 1, now())",
                b.company, b.brand, member, growth);
        return member;
    }

    private Integer growth(Brand b, String member) {
        return jdbc.queryForObject("select growth_num from t_mbr_growth_num where brand_id = ? and member_code = ?", Integer.class, b.brand, member);
    }

    @Test
    void startMbrUpGradeRaisesMembersWhoseOrdersReachTheNextLevel() throws Exception {
        Brand b = brand();
        // the brand's level rules (admin side): the brand's levels are run here, level 2 from 100 spent within 12 months
        jdbc.update("update t_mbr_members_sys_def set can_on_line = 1, level_up_time_point = 1 where brand_id = ?", b.brand);
        jdbc.update("update t_mbr_level_def set up_grade_condition = ?, up_month_num = 12 where mbr_level_id = ?",
                "{\"monthDescribe\":\"12\",\"totalmonetary\":\"100\"}", b.level2);
        String phone = phone();
        String rich = openMember(b, phone);
        String poor = openMember(b, phone());
        // rich spends 150 and poor spends 60 against the threshold of 100, both three days ago.
        order(b, rich, java.time.LocalDate.now().minusDays(3), 150);
        order(b, poor, java.time.LocalDate.now().minusDays(3), 60);
        // the member feed sums the members' orders
        feedMember(rich, "consumeAmount1", 150);
        feedMember(poor, "consumeAmount1", 60);

        assertThat(startMbrUpGrade.execute(b.brand + "," + b.company).getCode()).isEqualTo(ReturnT.SUCCESS_CODE);

        // The upgrade lands asynchronously, so the level is polled until it reads level2.
        assertThat(await(() -> row("select level_id from t_mbr_members where member_code = ?", rich), r -> Long.valueOf(b.level2).equals(r.get("level_id"))))
                .containsEntry("level_id", b.level2);
        assertThat(row("select level_id from t_mbr_members where member_code = ?", poor)).containsEntry("level_id", b.level1);
        String record = "select origin_level_id, current_level_id, ops_type, result_flag from t_mbr_level_record where member_code = ?";
        // Exactly one level record is written for rich: from level1 to level2, with ops_type 1 and
        // result_flag 1.
        assertThat(await(() -> jdbc.queryForList(record, rich), l -> !l.isEmpty())).singleElement().satisfies(r -> assertThat(r)
                .containsEntry("origin_level_id", b.level1).containsEntry("current_level_id", b.level2)
                .containsEntry("ops_type", 1).containsEntry("result_flag", 1));
        // The ERP member record in Redis follows the upgrade with code2.
        assertThat(kept.get("standin:erpMember:connector:" + b.brand + ":" + phone, JSONObject.class).getString("levelCode")).isEqualTo(b.code2);
    }

    @Test
    void startMbrUpGradeRecordsA361UpgradeWhoseLinkedMemberHasNoSuchLevel() throws Exception {
        Brand b = brand();
        jdbc.update("update t_mbr_members_sys_def set can_on_line = 1, level_up_time_point = 1 where brand_id = ?", b.brand);
        jdbc.update("update t_mbr_level_def set up_grade_condition = ?, up_month_num = 12 where mbr_level_id = ?",
                "{\"monthDescribe\":\"12\",\"totalmonetary\":\"100\"}", b.level2);
        String member = openMember(b, phone());
        // the same customer in another brand of the company, which has no level of that offline code
        jdbc.update("insert into t_mbr_members (member_code, sys_company_id, brand_id, erp_id, valid)"
                + " select ?, sys_company_id, ?, erp_id, 1 from t_mbr_members where member_code = ?", "M" + uid(), uid(), member);
        // The row inserted above copies this member's erp_id under a fresh brand id. The member
        // then orders 150 against the threshold of 100.
        order(b, member, java.time.LocalDate.now().minusDays(3), 150);
        feedMember(member, "consumeAmount1", 150, "offlineBrandCode", "361JT");

        startMbrUpGrade.execute(b.brand + "," + b.company);

        // The upgrade is still recorded with result_flag 1, even though the linked member exists.
        assertThat(await(() -> jdbc.queryForList("select result_flag from t_mbr_level_record where member_code = ?", Integer.class, member),
                l -> !l.isEmpty())).containsExactly(1);
    }

    @Test
    void startMbrCheckGradeKeepsMembersWhoSpentEnoughAndLowersTheOthers() throws Exception {
        Brand b = brand();
        // the brand's level rules and its level check task (admin side): level 2 is kept with 100 spent within 12 months
        jdbc.update("update t_mbr_members_sys_def set can_on_line = 1 where brand_id = ?", b.brand);
        jdbc.update("update t_mbr_level_def set keep_grade_condition = ?, keep_month_num = 12, up_month_num = 12 where mbr_level_id = ?",
                "{\"totalmonetary\":\"100\"}", b.level2);
        jdbc.update("update t_mbr_level_def set keep_grade_condition = ?, keep_month_num = 12, up_month_num = 12 where mbr_level_id = ?",
                "{\"totalmonetary\":\"0\"}", b.level1);
        // The brand's check task keeps levels (keep_status 1) and lowers members who miss them
        // (switch_to_down 1), with protection off.
        jdbc.update("insert into t_mbr_check_grade (sys_company_id, brand_id, month, day, keep_status, switch_to_down, switch_to_protect, valid)"
                + " values (?, ?, '1', '1', 1, 1, 0, 1)", b.company, b.brand);
        String keeps = openMember(b, phone(), b.code2);
        String phone = phone();
        String drops = openMember(b, phone, b.code2);
        // Against level2's keep threshold of 100, keeps spent 150 two months ago and drops spent
        // 40. level1 is kept with 0.
        order(b, keeps, java.time.LocalDate.now().minusMonths(2), 150);
        order(b, drops, java.time.LocalDate.now().minusMonths(2), 40);
        // (the job reads the store id of a member as an int; this test's ids are longer)
        feedMember(keeps, "serviceStoreId", null);
        feedMember(drops, "serviceStoreId", null);

        assertThat(startMbrCheckGrade.execute(b.brand + "," + b.company).getCode()).isEqualTo(ReturnT.SUCCESS_CODE);

        String record = "select check_member_total, keep_grade_num, down_grade_num, down_grade_fail_num from t_mbr_check_grade_record where brand_id = ?";
        // The record row can exist before its totals are filled, so the wait also requires
        // check_member_total to be set.
        Map<String, Object> counts = await(() -> jdbc.queryForList(record, b.brand), l -> !l.isEmpty() && l.get(0).get("check_member_total") != null).get(0);
        // Two members are checked: one is kept, one is lowered and none fail.
        assertThat(counts).containsEntry("check_member_total", 2).containsEntry("keep_grade_num", 1)
                .containsEntry("down_grade_num", 1).containsEntry("down_grade_fail_num", 0);
        assertThat(row("select level_id from t_mbr_members where member_code = ?", keeps)).containsEntry("level_id", b.level2);
        assertThat(await(() -> row("select level_id from t_mbr_members where member_code = ?", drops), r -> Long.valueOf(b.level1).equals(r.get("level_id"))))
                .containsEntry("level_id", b.level1);
        assertThat(kept.get("standin:erpMember:connector:" + b.brand + ":" + phone, JSONObject.class).getString("levelCode")).isEqualTo(b.code1);
    }

    @Test
    void startMbrCheckGradeCountsTheKeepMonthsAndLowersToALevelWithoutKeepCondition() throws Exception {
        Brand b = brand();
        // level 2 is kept with 100 spent within 12 months (its upgrade counts 1 month); level 1 has no keep condition
        jdbc.update("update t_mbr_members_sys_def set can_on_line = 1 where brand_id = ?", b.brand);
        // The order two months ago lies outside the single upgrade month but inside the 12 keep
        // months. keeps staying at level2 therefore shows that keep_month_num is the window used.
        jdbc.update("update t_mbr_level_def set keep_grade_condition = ?, keep_month_num = 12, up_month_num = 1 where mbr_level_id = ?",
                "{\"totalmonetary\":\"100\"}", b.level2);
        jdbc.update("insert into t_mbr_check_grade (sys_company_id, brand_id, month, day, keep_status, switch_to_down, switch_to_protect, valid)"
                + " values (?, ?, '1', '1', 1, 1, 0, 1)", b.company, b.brand);
        String keeps = openMember(b, phone(), b.code2);
        String drops = openMember(b, phone(), b.code2);
        order(b, keeps, java.time.LocalDate.now().minusMonths(2), 150);
        order(b, drops, java.time.LocalDate.now().minusMonths(2), 40);
        feedMember(keeps, "serviceStoreId", null);
        feedMember(drops, "serviceStoreId", null);

        startMbrCheckGrade.execute(b.brand + "," + b.company);

        await(() -> jdbc.queryForList("select check_member_total from t_mbr_check_grade_record where brand_id = ?", b.brand),
                l -> !l.isEmpty() && l.get(0).get("check_member_total") != null);
        // level1 has no keep condition in this test, yet drops is still lowered to it.
        assertThat(row("select level_id from t_mbr_members where member_code = ?", keeps)).containsEntry("level_id", b.level2);
        assertThat(await(() -> row("select level_id from t_mbr_members where member_code = ?", drops), r -> Long.valueOf(b.level1).equals(r.get("level_id"))))
                .containsEntry("level_id", b.level1);
    }

    @Test
    void couponAutoSendTaskSendsThePaidCardsCouponsDueSinceItsStart() throws Exception {
        assumeFalse(java.time.LocalDateTime.now().getHour() == 19, "the job stops sending at 19 o'clock");
        long company = 1004L; // huairen.sysCompanyId
        long brand = 2004L; // huairen.yaofangBrandId
        String member = "M" + uid();
        // paid level cards are recorded by the payment callback, which no payment stand-in makes (they answer unpaid)
        jdbc.update("insert into t_mbr_level_recharge_record (sys_company_id, brand_id, member_code, coupon_ids, effect_date, create_date,"
                + " give_cycle, give_num, record_status, valid) values (?, ?, ?, '11,12', now() - interval 1 day, now() - interval 1 day, 5, 0, 0, 1)",
                company, brand, member);

        // The record started a day ago with give_cycle 5, give_num 0 and coupons 11 and 12.
        assertThat(couponAutoSendTask.execute(null).getCode()).isEqualTo(ReturnT.SUCCESS_CODE);

        // After one run give_num is 2 and send_date is today. Two send records each carry the
        // coupon ids 11,12.
        assertThat(row("select give_num, send_date >= curdate() sent_today from t_mbr_level_recharge_record where member_code = ?", member))
                .containsEntry("give_num", 2).containsEntry("sent_today", 1);
        assertThat(jdbc.queryForList("select coupon_ids from t_mbr_send_record where member_code = ?", String.class, member))
                .containsExactly("11,12", "11,12");
    }
}
