/*
 * Registers and removes scheduled jobs through a job client, and builds the cron strings and dates
 * that member grade checks use. addJob tags each job with a business type and code, and
 * doRemoveJobe later removes jobs by that same pair. The static helpers turn a MbrCheckGradePO's
 * month and day into a yearly cron expression, or into the bounds of that day in the current year.
 */
package com.quatatec.members.service.config.job;

import com.quatatec.members.facade.models.po.MbrCheckGradePO;
import com.quatatec.utils.enumutils.JobEnum;
import com.quatatec.utils.jobutils.JobClient;
import com.quatatec.utils.jobutils.XxlJobInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class JobUtil {
    private static final Logger log = LoggerFactory.getLogger(JobUtil.class);

    /**
     * Supplies the executor app name written into every job that addJob registers.
     */
    @Autowired
    private XxlJobConfig xxlJobConfig;

    /**
     * Sends add and remove requests; addJob only logs the response, and doRemoveJobe ignores it.
     */
    @Autowired
    private JobClient jobClient;

    /**
     * Placeholder written in place of a blank job description or author.
     */
    public static final String DEFAULT_STR = "无";
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public void addJob(String executeCorn, String desc, String param, String author, String jobHandler, int businessType, String bizCode) {

        log.info("添加job参数是" + "execuDate=" + executeCorn+ "desc=" + desc + "param+=" + param + "author+=" + author + "jobHandler+=" + jobHandler + "businessType+=" + businessType + "bizCode" + bizCode);
        XxlJobInfo xxlJobInfo = new XxlJobInfo();
        xxlJobInfo.setAppName(xxlJobConfig.getAppName());
        xxlJobInfo.setExecutorRouteStrategy(JobEnum.EXECUTOR_ROUTE_STRATEGY_ROUND.getValue());
        xxlJobInfo.setJobCron(executeCorn);
        xxlJobInfo.setGlueType(JobEnum.GLUE_TYPE_BEAN.getValue());
        xxlJobInfo.setExecutorHandler(jobHandler);
        // Blank means null, empty or whitespace only, so none of those reach the job record.
        if (StringUtils.isBlank(desc)) {
            desc = DEFAULT_STR;
        }
        xxlJobInfo.setJobDesc(desc);
        xxlJobInfo.setExecutorParam(param);
        xxlJobInfo.setExecutorBlockStrategy(JobEnum.EXECUTOR_BLOCK_SERIAL_EXECUTION.getValue());
        xxlJobInfo.setExecutorFailStrategy(JobEnum.EXECUTOR_FAIL_STRATEGY_NULL.getValue());
        if (StringUtils.isBlank(author)) {
            author = DEFAULT_STR;
        }
        xxlJobInfo.setAuthor(author);
        //添加
        xxlJobInfo.setBizType(businessType);
        // Together with the type above, this code tags the job so doRemoveJobe can find it by the
        // same pair.
        xxlJobInfo.setBizCode(bizCode);
        ResponseEntity<String> stringResponseEntity = jobClient.addJob(xxlJobInfo);
        log.info("com.quatatec.mktcenterserviceimpl.common.job.JobUtil.addJob result" + stringResponseEntity);
    }

    /**
     * Removes jobs matching only bizType and jobCode, the pair that addJob stored; no other field
     * is sent.
     */
    public void doRemoveJobe(int bizType, String jobCode) {
        XxlJobInfo xxlJobInfo = new XxlJobInfo();
        xxlJobInfo.setBizCode(jobCode);
        xxlJobInfo.setBizType(bizType);
        jobClient.removeByBiz(xxlJobInfo);
    }

    /**
     * @param mbrCheckGradePo
     * @return java.lang.String
     * @description: 获取cron表达式
     */
    public static String getCorn(MbrCheckGradePO mbrCheckGradePo) {
        String month = mbrCheckGradePo.getMonth();
        String day = mbrCheckGradePo.getDay();
        // The six fields are seconds, minutes, hours, day of month, month and day of week, so
        // month 3 and day 15 yield "00 00 00 15 3 ?", which fires yearly at midnight.
        String cron = "00 00 00 " + day + " " + month + " ?";
        return cron;
    }

    /**
     * Goes back period months from date, then drops the time of day by formatting to yyyy-MM-dd
     * and reparsing at 00:00:00. A shorter target month clamps the day, and a null period fails on
     * unboxing.
     */
    public static Date getStartDate(Integer period, Date date) throws ParseException {
        SimpleDateFormat sdfYmdhms = new SimpleDateFormat(DATE_FORMAT);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, -period);
        Date formNowMonth = cal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String fromDate = df.format(formNowMonth);
        return sdfYmdhms.parse(fromDate + " 00:00:00");
    }

    /**
     * @param mbrCheckGradePo
     * @return java.util.Date
     * @description: 获取开始日期
     */
    public static Date getStartDate(MbrCheckGradePO mbrCheckGradePo) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Builds midnight of the PO's month and day in the current year; the default lenient
        // parser rolls out-of-range values over instead of rejecting them.
        String time = String.valueOf(calendar.get(calendar.YEAR)) + '-' + mbrCheckGradePo.getMonth() + '-' + mbrCheckGradePo.getDay()+" 00:00:00";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.parse(time);
    }

    /**
     * @param mbrCheckGradePo
     * @return java.util.Date
     * @description: 获取结束日期
     */
    public static Date getEndDate(MbrCheckGradePO mbrCheckGradePo) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Gives the same date as getStartDate(MbrCheckGradePO) but at 23:59:59, so the two
        // together bound that whole day to the second.
        String time = String.valueOf(calendar.get(calendar.YEAR)) + '-' + mbrCheckGradePo.getMonth() + '-' + mbrCheckGradePo.getDay()+" 23:59:59";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.parse(time);
    }

    /**
     * @return java.util.Date
     * @description: 获取执行日期
     */
    public Date getBeforeDate() throws ParseException {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Steps back one day, then reparses at 23:59:59, giving the last second of yesterday.
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = dateFormat.format(calendar.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.parse(dateTime+" 23:59:59");
    }
    /**
     * @param date
     * timeOfDay一天内的时间
     * @return java.util.Date
     * @description: 获得新时间
     */
    public Date getNewDate(Date date,String timeOfDay) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = dateFormat.format(date);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        // timeOfDay is appended directly after yyyy-MM-dd, so it is meant to start with the
        // separating space, for example " 08:30:00".
        return df.parse(dateTime+timeOfDay);
    }
}
