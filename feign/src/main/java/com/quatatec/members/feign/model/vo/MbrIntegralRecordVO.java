/*
 * Declares no fields, so an instance carries no response data at all.
 */
package com.quatatec.members.feign.model.vo;

import lombok.Data;

@Data
public class MbrIntegralRecordVO {
}
