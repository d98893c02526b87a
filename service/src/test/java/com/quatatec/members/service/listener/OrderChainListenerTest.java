/*
 * Tests the order chain started by one MBR_ORDER_NEW_ADD message. The test sets up a growth config
 * and a stored order for a fresh member, then records what goes out on the level-up topic and the
 * common order topic. It checks the published messages, the member's first order time and level,
 * the growth order and growth record, and the level record. The growth config doubles the trade
 * amount, so 60.50 gives 121 growth.
 */
package com.quatatec.members.service.listener;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.quatatec.members.facade.models.bo.MemberOrderNewAddBo;
import com.quatatec.members.service.MemberFixtureTest;

/**
 * 订单链: MBR_ORDER_NEW_ADD → public_member_order_new_common → 成长值 → 等级; 未到最高等级的会员另发实时升级消息.
 */
class OrderChainListenerTest extends MemberFixtureTest {

    @Test
    void newOrderSetsFirstOrderGivesGrowthAndRaisesTheLevel() {
        Brand b = brand();
        String member = openMember(b, phone());
        // buy_price_incr_growth 2 with the switch on gives 2 growth per unit of amount, so 60.50 ×
        // 2 = 121.
        jdbc.update("insert into t_mbr_growth_config (sys_company_id, brand_id, can_level_up, buy_price_incr_growth_switch,"
                + " buy_price_incr_growth, valid, create_date) values (?, ?, 1, 1, 2, 1, now())", b.company, b.brand);

        MemberOrderNewAddBo order = new MemberOrderNewAddBo();
        order.setHasAll(false);
        order.setOrderNo("O" + uid());
        order.setCompanyId(b.company);
        order.setBrandId(b.brand);
        order.setMemberCode(member);
        order.setPlaceOrderTime("2026-03-05 10:20:30");
        order.setPayTime("2026-03-05 10:25:00");
        order.setServiceStoreCode("S" + b.store);
        // One guide id is the brand's staff and the other is a fresh uid that belongs to no staff.
        order.setServiceGuideIds(Arrays.asList(String.valueOf(b.staff), String.valueOf(uid())));
        order.setTradeAmount(new BigDecimal("60.50"));
        // the member's stored order, the highest one in the level-up window
        jdbc.update("insert into t_mbr_order (sys_company_id, brand_id, member_code, order_no, trade_amount, place_order_time, valid)"
                + " values (?, ?, ?, ?, 60.50, now(), 1)", b.company, b.brand, member, order.getOrderNo());
        // Both recorders are opened before the send so that neither published message can be
        // missed; they close when the try block ends.
        try (Sent levelUps = sent("members_level_up_topic", "level_up_tag", "memberCode", member);
                Sent orders = sent("public_member_order_new_common", "common_tag", "orderNo", order.getOrderNo())) {
            send("MBR_ORDER_NEW_ADD", "ADD", order);
            // the member holds the lower level (level value 2), so it is not at the top: its consumption goes to the level-up job
            assertThat(await(() -> levelUps, l -> !l.isEmpty())).singleElement()
                    .satisfies(u -> {
                        assertThat(u.getLong("brandId")).isEqualTo(b.brand);
                        // lastHighestNumber is expected to equal 60.50, the amount of the stored
                        // order inserted above.
                        assertThat(u.getBigDecimal("lastHighestNumber")).isEqualByComparingTo("60.50");
                    });
            // The common order message carries the pay time unchanged.
            assertThat(await(() -> orders, o -> !o.isEmpty()).get(0).getString("payTime")).isEqualTo("2026-03-05 10:25:00");
        }

        // Polls until the member's level has moved to level2.
        Map<String, Object> level = await(() -> row("select level_id, first_order_time from t_mbr_members where member_code = ?", member),
                m -> Long.valueOf(b.level2).equals(m.get("level_id")));
        // first_order_time takes placeOrderTime, not payTime; a Timestamp prints with ".0".
        assertThat(level.get("first_order_time")).hasToString("2026-03-05 10:20:30.0");
        assertThat(level.get("level_id")).isEqualTo(b.level2);
        // order_flag 0 and the trade amount are expected on the growth order row.
        assertThat(row("select order_flag, trade_amount from t_mbr_growth_order where order_no = ?", order.getOrderNo()))
                .containsEntry("order_flag", 0).containsEntry("trade_amount", new BigDecimal("60.50"));
        assertThat(row("select real_growth_num, count_growth_num, business_type from t_mbr_growth_record where source = ?", order.getOrderNo()))
                .containsEntry("real_growth_num", 121).containsEntry("count_growth_num", 121).containsEntry("business_type", 1);
        assertThat(row("select origin_level_id, current_level_id, ops_type from t_mbr_level_record where member_code = ?", member))
                .containsEntry("origin_level_id", b.level1).containsEntry("current_level_id", b.level2).containsEntry("ops_type", 4);
    }
}
