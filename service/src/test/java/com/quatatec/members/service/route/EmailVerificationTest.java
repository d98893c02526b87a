/*
 * Drives the email verification flow end to end. A brand is configured with a mail domain and
 * sender, and a member is inserted with email status 0. The verification mail is captured from the
 * message topic and its code is pulled out of the link. A wrong confirmation and then the right
 * one are sent, each followed by reading the status back.
 */
package com.quatatec.members.service.route;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.service.ServiceTest;

/**
 * 会员邮箱验证: 发送验证邮件 (消息里的链接带验证码), 凭验证码确认后邮箱状态为已验证, 错的验证码不改状态.
 */
class EmailVerificationTest extends ServiceTest {

    @Test
    void theCodeInTheMailVerifiesTheEmailAndAWrongCodeDoesNot() throws Exception {
        long company = uid(), brand = uid();
        // The domain carries a trailing slash, which the link pattern below expects to be followed
        // directly by email.html. emailName is the sender address the captured mail must show.
        giveBrand(company, brand, "brandConfigs", JSON.toJSONString(new JSONObject()
                .fluentPut("domain", "mail.example.test/").fluentPut("emailName", "crm@example.test").fluentPut("host", "127.0.0.1")));
        String memberCode = "M" + uid();
        String email = memberCode + "@example.test";
        ok("/api/insertMemberInfo", new JSONObject().fluentPut("sysCompanyId", company).fluentPut("brandId", brand)
                .fluentPut("memberCode", memberCode).fluentPut("email", email).fluentPut("emailStatus", 0).fluentPut("valid", 1));

        // The capture is opened before the send so the mail can be awaited inside the block, and
        // it is closed when the block ends. It keeps messages on the members email topic whose
        // recipient is this member's address.
        try (Sent mails = sent("members_email_topic", "*", "recipient", email)) {
            ok("/api/sendVerificationEmail?memberCode={m}&sysCompanyId={c}&sysBrandId={b}&email={e}", null, memberCode, company, brand, email);
            // Waits until at least one mail has arrived and takes the first.
            JSONObject sent = await(() -> mails, l -> !l.isEmpty()).get(0);
            assertThat(sent.getString("from")).isEqualTo("crm@example.test");
            // The link joins brand id and member code with an underscore as brandMemCode and
            // captures the code as word characters. Pattern.quote keeps the dots in the address
            // literal.
            Matcher link = Pattern.compile("http://mail\\.example\\.test/email\\.html#/\\?brandMemCode=" + brand + "_" + memberCode
                    + "&passEmail=(\\w+)&email=" + Pattern.quote(email)).matcher(sent.getString("content"));
            assertThat(link.find()).as("link in %s", sent.getString("content")).isTrue();
            String code = link.group(1);

            String confirm = "/api/updateEmailStatusByMemberCode?memberCode={m}&brandId={b}&email={e}";
            // The confirm route takes the code in its email parameter. A code with an extra x gets
            // code -1, and the status read back stays 0.
            assertThat(post(confirm, null, memberCode, brand, code + "x").getInteger("code")).isEqualTo(-1);
            assertThat(ok("/api/getEmailByMemberCode?memberCode={m}&brandId={b}", null, memberCode, brand)
                    .getJSONObject("data").getInteger("emailStatus")).isZero();

            // The captured code gets data 1, after which the stored email is unchanged and its
            // status is 1.
            assertThat(ok(confirm, null, memberCode, brand, code).getInteger("data")).isEqualTo(1);
            JSONObject read = ok("/api/getEmailByMemberCode?memberCode={m}&brandId={b}", null, memberCode, brand).getJSONObject("data");
            assertThat(read.getString("email")).isEqualTo(email);
            assertThat(read.getInteger("emailStatus")).isEqualTo(1);
        }
    }
}
