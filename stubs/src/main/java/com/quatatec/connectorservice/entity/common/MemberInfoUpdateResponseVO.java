// Stand-in for the connectorservice model com.quatatec.connectorservice.entity.common.MemberInfoUpdateResponseVO (the ERP's answer to a member update; nothing of it is read).
package com.quatatec.connectorservice.entity.common;

public class MemberInfoUpdateResponseVO {
}
