/*
 * Exercises the order and system code dictionary domain services against the database, inside a
 * full Spring Boot context on a random port. The order test adds three orders for one member and
 * reads back the consume totals for each time window. The dictionary test saves the same code type
 * and item code twice and reads the detail back. Each test builds its codes from a base-36
 * nanoTime suffix so that rows from earlier runs do not collide.
 */
package com.quatatec.members.service.domain;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.quatatec.members.domain.model.dto.MemberLevelUpRealTimeDTO;
import com.quatatec.members.domain.model.dto.request.MbrOrderAddRequestParam;
import com.quatatec.members.domain.model.dto.request.SysCodeValueAddRequestParam;
import com.quatatec.members.domain.service.IMbrOrderService;
import com.quatatec.members.domain.service.ISysCodeValueService;

/**
 * 订单消费累计, 系统代码字典: 经 domain 服务写入 MariaDB 后按服务的查询与规则读回.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrderAndCodeValueServicesTest {

    @Autowired
    private IMbrOrderService mbrOrderService;

    @Autowired
    private ISysCodeValueService sysCodeValueService;

    @Test
    void consumeTotalsSubtractReturnsAndCountOnlyOrdersInsideEachWindow() {
        // The base-36 nanoTime suffix keeps this run's order and member codes apart from rows left
        // by earlier runs.
        String u = Long.toString(System.nanoTime(), 36);
        LocalDateTime now = LocalDateTime.now();
        mbrOrderService.add(order(u, "O1", 1, "100", now.minusDays(10)));
        mbrOrderService.add(order(u, "O2", 2, "30", now.minusDays(5)));
        // Placed 400 days ago, this order falls outside the 3- and 12-month windows but inside the
        // 24-month one.
        mbrOrderService.add(order(u, "O3", 1, "50", now.minusDays(400)));

        // All three orders share member code "M" + u, which is the code the totals are queried by.
        MemberLevelUpRealTimeDTO consume = mbrOrderService.getOrderConsume("M" + u);

        // Flag 2 orders are subtracted, so the all-time total is 100 - 30 + 50 = 120.
        assertThat(consume.getConsumeAmountAll()).isEqualByComparingTo("120");
        // Within 3 months only O1 and O2 count, giving 100 - 30 = 70. The 12-month total is the
        // same, and 24 months brings O3 back in for 120.
        assertThat(consume.getConsumeAmount3()).isEqualByComparingTo("70");
        assertThat(consume.getConsumeAmount12()).isEqualByComparingTo("70");
        assertThat(consume.getConsumeAmount24()).isEqualByComparingTo("120");
    }

    private MbrOrderAddRequestParam order(String u, String no, int flag, String payMoney, LocalDateTime placed) {
        return MbrOrderAddRequestParam.builder().mbrOrderCode(no + u).mbrMembersCode("M" + u).orderNo(no + u)
                .orderFlag(flag).payMoney(new BigDecimal(payMoney)).placeOrderTime(placed).build();
    }

    @Test
    void savingAnExistingCodeItemUpdatesItInPlace() {
        String u = Long.toString(System.nanoTime(), 36);
        // Code type and item code A identify the dictionary item, and only the item name differs
        // between the two saves.
        String first = sysCodeValueService.save(codeValue("T" + u, "旧名称"));

        String second = sysCodeValueService.save(codeValue("T" + u, "新名称"));

        // The second save returns the same key as the first instead of adding a second item, and
        // the detail for that type and item code shows the new name.
        assertThat(second).isEqualTo(first);
        assertThat(sysCodeValueService.detail("T" + u, "A").getItemName()).isEqualTo("新名称");
    }

    private SysCodeValueAddRequestParam codeValue(String codeType, String itemName) {
        SysCodeValueAddRequestParam param = new SysCodeValueAddRequestParam();
        param.setCodeType(codeType);
        param.setItemCode("A");
        param.setItemName(itemName);
        return param;
    }
}
