/*
 * Decides whether one member satisfies a search by checking, in a fixed order, birthday month-day,
 * level ID, label groups, available integral and expiring integral against the search object. A
 * check runs only when its condition is present in the search. Month-day values are compared as
 * four-character strings such as "0315", and a range whose min sorts after its max is read as
 * wrapping past year end. zeroFill pads single-digit birthday bounds and relies on isNum, which
 * tests the shared integer Pattern. Exceptions inside the label and integral checks are logged and
 * do not escape, while a bad day offset in the birthday check propagates to the caller.
 */
package com.quatatec.members.facade.utils;

import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchLabelRequest;
import com.quatatec.members.facade.es.vo.SearchRangRequest;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.wechatenterprise.service.common.DateUtil;

import io.jsonwebtoken.lang.Collections;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state; the logger and the compiled Pattern are static and assigned once at
 * class load, so all methods can be called concurrently without setup.
 */
public class MemberConditionUtil {

    /**
     * Used by every check to log why a member passed or failed at info level, and caught
     * exceptions at error level with the full stack trace.
     */
    private final static Logger log = LoggerFactory.getLogger(MemberConditionUtil.class);

    /**
     * 匹配整数
     */
    private static Pattern pattern = Pattern.compile("^-?[0-9]+");


    /**
     * Returns TRUE only if the member meets every condition set in the search; unset ones are
     * skipped, and the first failing check returns FALSE.
     */
    public static Boolean checkMemberCondition(MemberInfoModel memberInfoModel, MembersInfoSearchVo membersInfoSearchVo) {

        /**
         * 判断生日
         */
        if (membersInfoSearchVo.getBirthdayMdRange() != null) {
            // The range list is only iterated when the member's birthday is non-blank; an empty
            // list leaves the flag FALSE and fails the member.
            List<SearchRangRequest> rangeList = membersInfoSearchVo.getBirthdayMdRange().getRange();
            // Type 1 takes min/max as month-day strings and type 2 as day offsets from today. Any
            // other type skips the birthday check.
            if (membersInfoSearchVo.getBirthdayMdRange().getType() == 1) {
                Boolean checkBirthdayFlag = Boolean.FALSE;
                if (StringUtils.isNotBlank(memberInfoModel.getBirthdayMd())) {

                    // Any one matching range is enough.
                    for (SearchRangRequest birthdayMd : rangeList) {
                        //往后兼容1231
                        if (zeroFill(birthdayMd.getMin()).compareTo(zeroFill(birthdayMd.getMax())) > 0) {
                            // Wrapping range: min "1220" and max "0110" let a birthday of "1225"
                            // match this branch and "0105" the next one, while "0601" matches
                            // neither.
                            if (memberInfoModel.getBirthdayMd().compareTo(zeroFill(birthdayMd.getMin())) >= 0
                                    && memberInfoModel.getBirthdayMd().compareTo("1231") <= 0) {
                                log.info("生日在{}~1231之间", zeroFill(birthdayMd.getMin()));
                                checkBirthdayFlag = Boolean.TRUE;
                                break;
                            } else if (memberInfoModel.getBirthdayMd().compareTo("0101") >= 0
                                    && memberInfoModel.getBirthdayMd().compareTo(zeroFill(birthdayMd.getMax())) <= 0) {
                                log.info("生日在0101~{}之间", zeroFill(birthdayMd.getMax()));
                                checkBirthdayFlag = Boolean.TRUE;
                                break;
                            }
                        } else {
                            // Ordinary range, inclusive at both ends by string order: "0301" to
                            // "0331" accepts "0315" and "0331" but not "0401".
                            if (memberInfoModel.getBirthdayMd().compareTo(zeroFill(birthdayMd.getMin())) >= 0
                                    && memberInfoModel.getBirthdayMd().compareTo(zeroFill(birthdayMd.getMax())) <= 0) {
                                log.info("生日在{}~{}之间", zeroFill(birthdayMd.getMin()), zeroFill(birthdayMd.getMax()));
                                checkBirthdayFlag = Boolean.TRUE;
                                break;
                            }
                        }

                    }
                } else {
                    log.info("1-会员生日MD为空");
                }
                // A blank birthday leaves the flag FALSE, so the member fails whenever a birthday
                // range is set.
                if (Boolean.FALSE.equals(checkBirthdayFlag)) {
                    log.info("会员生日不符合条件,会员生日:{}", memberInfoModel.getBirthdayMd());
                    return Boolean.FALSE;
                }

            } else if (membersInfoSearchVo.getBirthdayMdRange().getType() == 2) {
                // Tracks whether any range matched; it stays FALSE for a blank birthday or an
                // empty range list.
                Boolean checkBirthdayFlag = Boolean.FALSE;
                // Kept local because SimpleDateFormat is not thread-safe and must not be shared
                // across calls.
                SimpleDateFormat mmDdFormat = new SimpleDateFormat("MMdd");
                if (StringUtils.isNotBlank(memberInfoModel.getBirthdayMd())) {

                    // Both offsets are applied to the current date on each call, so the same
                    // search selects different birthdays on different days.
                    for (SearchRangRequest birthdayMd : rangeList) {
                        // Offsets -3 and 7 give the MMdd of three days ago and seven days ahead. A
                        // non-integer offset throws NumberFormatException out of this method.
                        String min = mmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(birthdayMd.getMin())));
                        String max = mmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(birthdayMd.getMax())));
                        //往后兼容1231
                        if (min.compareTo(max) > 0) {
                            // Same wrap rule as type 1; when the window crosses year end, the MMdd
                            // of min sorts after that of max and this branch is taken. No zeroFill
                            // is needed because the formatter always gives four characters.
                            if (memberInfoModel.getBirthdayMd().compareTo(min) >= 0
                                    && memberInfoModel.getBirthdayMd().compareTo("1231") <= 0) {
                                checkBirthdayFlag = Boolean.TRUE;
                                break;
                            } else if (memberInfoModel.getBirthdayMd().compareTo("0101") >= 0
                                    && memberInfoModel.getBirthdayMd().compareTo(max) <= 0) {
                                checkBirthdayFlag = Boolean.TRUE;
                                break;
                            }
                        } else {
                            if (memberInfoModel.getBirthdayMd().compareTo(min) >= 0
                                    && memberInfoModel.getBirthdayMd().compareTo(max) <= 0) {
                                checkBirthdayFlag = Boolean.TRUE;
                                break;
                            }
                        }

                    }

                } else {
                    log.info("2-会员生日MD为空");
                }
                if (Boolean.FALSE.equals(checkBirthdayFlag)) {
                    log.info("会员生日不符合条件,会员生日:{}", memberInfoModel.getBirthdayMd());
                    return Boolean.FALSE;
                }
            }
        }

        /**
         * 判断会员等级
         */
        if (!Collections.isEmpty(membersInfoSearchVo.getLevelID())) {
            // Collections.isEmpty from the jjwt lang package treats null as empty, so a null or
            // empty level list skips this check entirely.
            Boolean checkLevelFlag = Boolean.FALSE;
            // A member with no level fails whenever any level is requested.
            if (null != memberInfoModel.getLevelId()) {
                // contains uses equals, so the member's level ID must equal one list element:
                // levels [3, 5] accept 5 and reject 4.
                if (membersInfoSearchVo.getLevelID().contains(memberInfoModel.getLevelId())) {
                    log.info("满足等级:{}", memberInfoModel.getLevelId());
                    checkLevelFlag = Boolean.TRUE;
                }
            } else {
                log.info("会员等级ID为空");
            }
            if (Boolean.FALSE.equals(checkLevelFlag)) {
                log.info("会员等级不符合条件,会员等级:{}", memberInfoModel.getLevelId());
                return Boolean.FALSE;
            }


        }


        /**
         * 判断标签
         */
        if (null != membersInfoSearchVo.getLabels()) {

            // Groups are alternatives: the member passes if any one group has all of its labels
            // present.
            Boolean checkLabelFlag = Boolean.FALSE;

            /**
             * 获取会员标签ID
             */
            String memberLabelIdStr = memberInfoModel.getLabelIds();
            // Stays null when the member has no labels, so the group loop is skipped and the flag
            // stays FALSE.
            List<String> labelIds = null;
            if (StringUtils.isNotBlank(memberLabelIdStr)) {
                // Member label IDs are stored as one dash-joined string, e.g. "12-35-7".
                labelIds = Arrays.asList(memberLabelIdStr.split("-"));
            }

            if (!Collections.isEmpty(labelIds)) {
                // Member labels "12-35-7" with groups [[12, 35], [99]] pass on the first group;
                // with [[12, 99], [7]] the first group fails at 99 and the second passes.
                for (List<SearchLabelRequest> searchLabelRequests : membersInfoSearchVo.getLabels().getList()) {
                    // Within a group every label ID must be present. The first missing one sets
                    // the flag FALSE and ends that group.
                    for (SearchLabelRequest searchLabelRequest : searchLabelRequests) {
                        // A failure here, such as a null label def ID, is logged and leaves the
                        // flag as it was.
                        try {
                            // Compared as text, so "07" does not match "7".
                            if (!labelIds.contains(searchLabelRequest.getMbrLabelDefId().toString())) {
                                log.info("不满足标签:{}-{}", searchLabelRequest.getMbrLabelDefId(), searchLabelRequest.getLabelName());
                                checkLabelFlag = Boolean.FALSE;
                                break;
                            } else {
                                // Set on each present label, so a group whose labels all match
                                // ends with TRUE.
                                checkLabelFlag = Boolean.TRUE;
                            }
                        } catch (Exception e) {
                            // If the first label of a group throws and the rest match, the group
                            // still ends TRUE; if every label throws, the flag stays FALSE.
                            log.error("验证标签异常-不影响主流程:{}", ExceptionUtils.getStackTrace(e));
                        }
                    }
                    // A group ending TRUE stops the search. An empty group leaves the flag as the
                    // previous group left it, which is FALSE here, since TRUE would already have
                    // broken out.
                    if (Boolean.TRUE.equals(checkLabelFlag)) {
                        break;
                    }
                }
            }
            /**
             * 验证失败
             */
            if (Boolean.FALSE.equals(checkLabelFlag)) {
                log.info("会员标签不符合条件,会员标签:{}", labelIds);
                return Boolean.FALSE;
            }


        }

        //count_integral


        if (!Collections.isEmpty(membersInfoSearchVo.getIntegral())) {
            // Set only by a matching range, so an unmatched, skipped or exception-raising range
            // never makes the member pass.
            Boolean checkIntegralFlag = Boolean.FALSE;
            //校验类型:任意条件
            for (SearchRangRequest integral : membersInfoSearchVo.getIntegral()) {
                // A null balance continues every pass, so the member fails.
                if (null == memberInfoModel.getCountIntegral()) {
                    log.info("会员可用积分为空");
                    continue;
                } else {
                    // Both bounds are inclusive: with min "100" and max "200", balances 100 and
                    // 200 pass and 99 fails.
                    if (StringUtils.isNotBlank(integral.getMin()) && StringUtils.isNotBlank(integral.getMax())) {
                        try {
                            // A non-numeric bound throws inside the try and only that range is
                            // skipped.
                            if (memberInfoModel.getCountIntegral() < Integer.valueOf(integral.getMin())
                                    || memberInfoModel.getCountIntegral() > Integer.valueOf(integral.getMax())) {
                                // Outside this range; move on to the next one.
                                continue;
                            }
                            log.info("可用积分满足在{}~{}范围条件", integral.getMin(), integral.getMax());
                            // The break after this if-chain ends the loop once the flag is set.
                            checkIntegralFlag = Boolean.TRUE;

                        } catch (Exception e) {
                            log.error("可用积分范围转换异常,不影响主流程:{}", ExceptionUtils.getStackTrace(e));
                            continue;
                        }
                    } else if (StringUtils.isNotBlank(integral.getMin()) && StringUtils.isBlank(integral.getMax())) {
                        // Only a lower bound: min "100" accepts any balance of 100 or more.
                        try {
                            if (memberInfoModel.getCountIntegral() < Integer.valueOf(integral.getMin())) {
                                continue;
                            }
                            log.info("可用积分满足大于{}条件", integral.getMin());
                            checkIntegralFlag = Boolean.TRUE;

                        } catch (Exception e) {
                            log.error("可用积分大于转换异常,不影响主流程:{}", ExceptionUtils.getStackTrace(e));
                            continue;
                        }

                    } else if (StringUtils.isBlank(integral.getMin()) && StringUtils.isNotBlank(integral.getMax())) {
                        // Only an upper bound: max "100" accepts any balance of 100 or less.
                        try {

                            if (memberInfoModel.getCountIntegral() > (Integer.valueOf(integral.getMax()))) {
                                continue;
                            }
                            log.info("可用积分满足小于{}条件", integral.getMax());
                            checkIntegralFlag = Boolean.TRUE;

                        } catch (Exception e) {
                            log.error("可用积分小于转换异常,不影响主流程:{}", ExceptionUtils.getStackTrace(e));
                            continue;
                        }
                    } else {
                        // Both bounds blank: the range imposes nothing and is not counted as a
                        // match, so a search made only of blank ranges fails every member.
                        continue;
                    }

                    // Reached only after a match, since every non-matching path continues. For
                    // example, balance 150 with ranges {"", "100"} and {"100", "200"} passes on
                    // the second range.
                    break;
                }
            }
            if (Boolean.FALSE.equals(checkIntegralFlag)) {
                log.info("会员积分不符合条件,会员积分:{}", memberInfoModel.getCountIntegral());
                return Boolean.FALSE;
            }

        }


        /**
         * 即将到期积分搜索
         */
        if (!Collections.isEmpty(membersInfoSearchVo.getAboutExpireIntegral())) {

            Boolean checkAboutExpireIntegralFlag = Boolean.FALSE;
            // Same range rules as available integral: inclusive bounds, a blank side is open, and
            // both blank is ignored. A null expiring balance fails.
            if (null != memberInfoModel.getExpiringIntegral()) {
                // Unlike available integral, a matching range breaks at once instead of after the
                // if-chain, and a range with both bounds blank falls through to the next range.
                for (SearchRangRequest expiringIntegral : membersInfoSearchVo.getAboutExpireIntegral()) {
                    if (StringUtils.isNotBlank(expiringIntegral.getMin()) && StringUtils.isNotBlank(expiringIntegral.getMax())) {
                        try {
                            // Balance 30 with range {"10", "50"} passes; with {"40", ""} that
                            // range fails and the loop moves on.
                            if (memberInfoModel.getExpiringIntegral() >= Integer.valueOf(expiringIntegral.getMin())
                                    && memberInfoModel.getExpiringIntegral() <= Integer.valueOf(expiringIntegral.getMax())) {
                                log.info("即将过期积分满足在{}~{}范围条件", expiringIntegral.getMin(), expiringIntegral.getMax());
                                checkAboutExpireIntegralFlag = Boolean.TRUE;
                                break;
                            }

                        } catch (Exception e) {
                            // A parse failure drops through to the next range.
                            log.error("即将过期积分范围转换异常,不影响主流程:{}", ExceptionUtils.getStackTrace(e));
                        }
                    } else if (StringUtils.isNotBlank(expiringIntegral.getMin()) && StringUtils.isBlank(expiringIntegral.getMax())) {
                        try {
                            if (memberInfoModel.getExpiringIntegral() >= Integer.valueOf(expiringIntegral.getMin())) {
                                log.info("即将过期积分满足大于{}条件", expiringIntegral.getMin());
                                checkAboutExpireIntegralFlag = Boolean.TRUE;
                                break;
                            }

                        } catch (Exception e) {
                            log.error("即将过期积分大于转换异常,不影响主流程:{}", ExceptionUtils.getStackTrace(e));
                        }

                    } else if (StringUtils.isBlank(expiringIntegral.getMin()) && StringUtils.isNotBlank(expiringIntegral.getMax())) {
                        try {
                            if (memberInfoModel.getExpiringIntegral() <= Integer.valueOf(expiringIntegral.getMax())) {
                                log.info("即将过期积分满足小于{}条件", expiringIntegral.getMax());
                                checkAboutExpireIntegralFlag = Boolean.TRUE;
                                break;
                            }

                        } catch (Exception e) {
                            log.error("即将过期积分小于转换异常,不影响主流程:{}", ExceptionUtils.getStackTrace(e));
                        }

                    }
                }
            } else {
                log.info("会员即将过期积分为空");
            }


            // A null balance, an empty loop or only failing ranges all arrive here with the flag
            // FALSE.
            if (Boolean.FALSE.equals(checkAboutExpireIntegralFlag)) {
                log.info("会员过期积分不符合条件,会员过期积分:{}", memberInfoModel.getExpiringIntegral());
                return Boolean.FALSE;
            }

        }


        // Reached only when every condition that was set held, or when none was set at all.
        return Boolean.TRUE;
    }


    /**
     * Only a single-digit number gains a leading zero ("5" becomes "05"). "-5" and longer strings
     * are returned as given, and null throws from the matcher.
     */
    private static String zeroFill(String number) {

        // isNum runs first so that only integer strings are padded: "7" becomes "07", while "12"
        // and "1220" pass through unchanged.
        if (isNum(number) && number.length() == 1) {
            // Prepends "0" so that a one-digit bound has the same length as a two-digit one.
            return new StringBuffer().append("0").append(number).toString();
        } else {
            return number;
        }

    }

    /**
     * Accepts an optional leading minus followed by digits, so "-12" and "007" are numbers while
     * "+5" and "1.5" are not.
     */
    private static boolean isNum(String str) {
        // matches() needs the whole string to fit, so "12a" is not a number.
        if (pattern.matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }


}
