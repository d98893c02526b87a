package com.quatatec.members.facade.service.card;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.card.response.ResponseOpenCardModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractApiOpenCardService<P, H> {
    private static final Logger log = LoggerFactory.getLogger(AbstractApiOpenCardService.class);

    public abstract void validationData(RequestOpenCardModel requestOpenCardModel) throws MemberException;

    /**
     * Subclasses notify activity tasks and send messages for the opened card, and report failure
     * as MemberException.
     */
    protected abstract void notifyActivityTaskAndSendMessage(ResponseOpenCardModel responseOpenCardModel) throws MemberException;
}
