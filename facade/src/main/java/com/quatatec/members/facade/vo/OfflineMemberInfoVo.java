/*
 * Holds an offline member's ERP id with its store and staff identifiers; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class OfflineMemberInfoVo {
   private  String erpId;
   private  Long serviceStoreId;// 门店专属门店Id
   private  Long serviceGuideId;// 门店专属导购Id
   /**
    * Unlike serviceStoreId, the store id here is held as a String.
    */
   private String storeId;//小bs员工所在门店
   private String sysStoreOfflineCode;//线下门店编号
   private String staffId;
   private String staffCode;

}
