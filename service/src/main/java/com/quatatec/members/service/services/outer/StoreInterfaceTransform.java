/*
 * Resolves the store code carried on an order to a store id through the store RPC client. It
 * returns null when the code is blank or the response is missing.
 */
package com.quatatec.members.service.services.outer;

import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.utils.responseinfo.ResponseData;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoreInterfaceTransform {
	private static final Logger log = LoggerFactory.getLogger(StoreInterfaceTransform.class);
	@Autowired
	private StoreServiceRpc storeServiceRpc;
	/**
	 * 根据订单的门店code获取门店的id
	 */
	public Long getStoreIdByCode(String offlineCode){
		// StringUtils.isEmpty catches both null and "", so neither triggers an RPC; a code made
		// only of whitespace is still sent.
		if(StringUtils.isEmpty(offlineCode)){
			return null;
		}
		ResponseData<Long> store = storeServiceRpc.getStoreIdByCode(offlineCode);
		if(store==null){
			return null;
		}
		return store.getData();
	}
}
