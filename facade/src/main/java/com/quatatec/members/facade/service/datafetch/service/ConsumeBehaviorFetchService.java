package com.quatatec.members.facade.service.datafetch.service;

public interface ConsumeBehaviorFetchService {

    /**
     * Keyed by order number within a brand, not by card number.
     */
    void updateConsumeBehavior(String orderNo, String brandId);
}
