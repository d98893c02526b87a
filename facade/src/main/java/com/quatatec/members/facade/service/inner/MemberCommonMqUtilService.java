/*
 * A single void call that hands a PushMbrModel off for a birthday activity message.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.service.card.response.PushMbrModel;

public interface MemberCommonMqUtilService {

    void pushBirthdayActivityMsg(PushMbrModel model);
}
