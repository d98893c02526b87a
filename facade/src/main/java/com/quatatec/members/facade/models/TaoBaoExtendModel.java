/*
 * Lombok bean of profile extension values: store, seller, name, sex, dates, region, email,
 * employee number and flight fields.
 */
package com.quatatec.members.facade.models;

import java.util.Date;
import lombok.Data;

@Data
public class TaoBaoExtendModel {

    private String storeId;

    private String source;

    private String salerId;

    private String name;

    private Integer sex;

    /**
     * babyBirthday is a Date, but birthday and birthDate below are Strings that need parsing.
     */
    private Date babyBirthday;

    private String birthday;

    private String birthDate;

    private String province;

    private String city;

    private String email;

    private String employeeNo;

    private String flightMode;

    private String flightJointTime;
}
