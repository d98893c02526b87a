/*
 * Mirrors one stored row that ties a member code, brand and company to a set of taobao-prefixed
 * profile and binding fields. Lombok @Data generates getters, setters, equals, hashCode and
 * toString over every field. The fixed serialVersionUID keeps the serialized form readable across
 * recompiles while the field set stays compatible.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class MbrTaoBaoPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long brandId;
    private Date createDate;
    private Long createUserId;
    private String memberCode;
    private Date modifiedDate;
    private Long modifyUserId;
    private Long sysCompanyId;
    private Date taobaoBindCardTime;
    private Integer taobaoBindStatus;
    /**
     * Both birth fields are plain strings, so no date parsing or format check happens in this
     * class.
     */
    private String taobaoBirthDate;
    private String taobaoBirthday;
    private String taobaoCity;
    private String taobaoEmail;
    private String taobaoExtend;
    private String taobaoGeneralizeChannel;
    private String taobaoMobile;
    private String taobaoName;
    private String taobaoNick;
    private String taobaoOpenId;
    private String taobaoOuid;
    private String taobaoProvince;
    private String taobaoSalerId;
    private String taobaoSellerName;
    private Integer taobaoSex;
    private String taobaoSource;
    private String taobaoStoreId;
    private String taobaoUnionId;
    private Long id;
    private Date taobaoBabyBirthday;
    private String taobaoEmployeeNo;
    private Date taobaoFlightJoinTime;
    private String taobaoFlightMode;
}
