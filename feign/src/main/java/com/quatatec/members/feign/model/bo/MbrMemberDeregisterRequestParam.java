/*
 * Declares no fields, so an instance carries no request data at all.
 */
package com.quatatec.members.feign.model.bo;

import lombok.Data;

@Data
public class MbrMemberDeregisterRequestParam {
}
