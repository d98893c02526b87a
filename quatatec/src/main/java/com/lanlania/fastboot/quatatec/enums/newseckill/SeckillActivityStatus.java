/*
 * Defines the four seckill activity states with integer codes and labels, and works out which
 * state an activity is in now. correctStatus uses the activity type, its rule string, a begin/end
 * time pair and a disabled flag, and checks them against the current clock. checkStatus tells
 * whether a state forbids editing. getMessageFromCode maps a code back to its label.
 */
package com.lanlania.fastboot.quatatec.enums.newseckill;

import com.lanlania.fastboot.quatatec.exception.MallCommonException;
import com.lanlania.fastboot.quatatec.utils.DateUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 活动状态
 * 0：未开始
 * 1：进行中
 * 2：已结束
 * 3：已停用
 */
public enum  SeckillActivityStatus {


    HAVE_NOT_START(0,"未开始"),ON_GOING(1,"进行中"),HAS_ENDED(2,"已结束"),HAS_BEEN_STOP(3,"已停用");

    private Integer code;

    private String message;

    SeckillActivityStatus(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static String getMessageFromCode(Integer code){
        SeckillActivityStatus[] values = SeckillActivityStatus.values();
        for(SeckillActivityStatus status : values){
            if(status.code == code){
                return status.getMessage();
            }
        }
        // No constant matched, so the caller gets null instead of an exception.
        return null;
    }

    public static SeckillActivityStatus correctStatus(Integer type, String rule, Date seckillBeginTime, Date seckillEndTime, boolean disabled) {
        if(disabled){
            //若输入的数据满足已停用，则直接返回已停用
            return HAS_BEEN_STOP;
        }
        // Stays null when the switch has no case for the resolved type, and the check after the
        // switch turns that into an exception.
        SeckillActivityStatus currentStatus = null;
        // 校验传入的参数不能为空
        if(type == null || StringUtils.isBlank(rule) || seckillBeginTime == null || seckillEndTime == null){
            throw new MallCommonException("传入参数有误");
        }
        Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // 首先判断是否是当前的时间段
        boolean inCurrentTime = seckillBeginTime.compareTo(currentTime) < 0 && seckillEndTime.compareTo(currentTime) > 0;
        // 定位到具体活动的类型
        SeckillActivityType currentType = SeckillActivityType.getByCode(type);
        switch (currentType){
            // 对当天的判断
            case DAY:{
                // The rule string is not read here. The status depends only on whether now lies
                // strictly between begin and end.
                currentStatus = inCurrentTime ? ON_GOING : HAVE_NOT_START;
                break;
            }
            // 对每一周进行判断
            case WEEK:{
                String[] week = rule.split(",");
                // Calendar numbers Sunday as 1, so subtracting one gives Sunday 0 through Saturday
                // 6. A rule of "1,3,5" therefore matches Monday, Wednesday and Friday.
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                List weekList = Arrays.asList(week);
                // Entries are matched as exact strings, so an entry with a space, such as " 3",
                // never matches.
                currentStatus = weekList.contains(String.valueOf(dayOfWeek)) && inCurrentTime ? ON_GOING : HAVE_NOT_START;
                break;
            }
            case MONTH:{
                // 对每月进行判断
                String[] month = rule.split(",");
                // The day of month starts at 1, so rule entries must be "1" to "31" with no
                // leading zero; "05" never matches day 5.
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                List monthList = Arrays.asList(month);
                currentStatus = monthList.contains(String.valueOf(dayOfMonth)) && inCurrentTime ? ON_GOING : HAVE_NOT_START;
                break;
            }
            case CUSTOMIZE:{
                // 对自定义期间进行判断
                String[] date = rule.split("~");
                Date begin = DateUtil.parse(date[0],"yyyy-MM-dd");
                Date end = DateUtil.parse(date[1],"yyyy-MM-dd");
                // 将结束日期延至次日零点
                end.setHours(24);
                // 判断活动是否已经结束
                if(currentTime.compareTo(end) > 0){
                    // This is the only place HAS_ENDED is returned, so DAY, WEEK and MONTH
                    // activities never report it from this method.
                    currentStatus = HAS_ENDED;
                } else {
                    // 判断当前，是否能进行
                    currentStatus = currentTime.compareTo(begin) > 0 && currentTime.compareTo(end) < 0 && inCurrentTime ? ON_GOING : HAVE_NOT_START;
                }
                break;
            }
        }

        if(currentStatus == null){
            throw new MallCommonException("传入参数有误");
        }
        return currentStatus;
    }

    /**
     * 判断活动是否已结束或已停用（此时不能编辑）
     */
    public static boolean checkStatus(SeckillActivityStatus activityStatus) {
        // Only codes 2 and 3 return true, so not-started and ongoing activities can still be
        // edited.
        if(HAS_ENDED.getCode().equals(activityStatus.getCode()) || HAS_BEEN_STOP.getCode().equals(activityStatus.getCode())){
            return true;
        }
        return false;
    }
}
