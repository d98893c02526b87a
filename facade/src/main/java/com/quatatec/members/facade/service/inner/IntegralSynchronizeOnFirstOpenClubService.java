/*
 * Contract that takes a PushMbrModel and returns a Boolean result for point synchronization.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.service.card.response.PushMbrModel;

public interface IntegralSynchronizeOnFirstOpenClubService {

     Boolean integralSynchronizeOnFirstOpenClub(PushMbrModel pushMbrModel);

}
