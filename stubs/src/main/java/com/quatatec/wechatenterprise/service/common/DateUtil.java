// Stand-in for the wechatenterprise helper com.quatatec.wechatenterprise.service.common.DateUtil.
package com.quatatec.wechatenterprise.service.common;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
