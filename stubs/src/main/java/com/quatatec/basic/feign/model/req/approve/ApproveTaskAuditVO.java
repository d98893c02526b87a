// Stand-in for the basic service's approval-audit request (com.quatatec.basic.feign); the members code only passes it as a request body type.
package com.quatatec.basic.feign.model.req.approve;

import lombok.Data;

@Data
public class ApproveTaskAuditVO {
}
