// Stand-in for the connectorservice service's model com.quatatec.connectorservice.entity.icrm.FamilyRelationVO.
package com.quatatec.connectorservice.entity.icrm;

import lombok.Data;

@Data
public class FamilyRelationVO {

    private String customer_code;
    private String relation;
    private String sex;
    private String birthday;
    private String name;
    private String remark;
    private String tel;
}
