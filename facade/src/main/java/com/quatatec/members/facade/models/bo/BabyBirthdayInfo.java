/*
 * Stores up to three babies' name, sex and birth date as plain strings in slots numbered One to
 * Three, with no link between a slot's three fields. Getters and setters are written out by hand.
 * Lombok adds equals, hashCode and toString over all nine fields.
 */
package com.quatatec.members.facade.models.bo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 宝宝生日信息
 */
@EqualsAndHashCode
@ToString
public class BabyBirthdayInfo {
    /**
     * These fields are public as well as having accessors, so code can write them directly and
     * skip the setters. Both routes change the same value.
     */
    public String babyBirthday361OneName;
    public String babyBirthday361TwoName;
    public String babyBirthday361ThreeName;
    /**
     * Sex is a free string, so any text, empty or null value is kept as given.
     */
    public String babyBirthday361OneSex;
    public String babyBirthday361TwoSex;
    public String babyBirthday361ThreeSex;
    /**
     * Dates are unparsed strings, so their format is whatever the writer supplied and nothing here
     * checks it.
     */
    public String babyBirthday361OneDate;
    public String babyBirthday361TwoDate;
    public String babyBirthday361ThreeDate;

    /**
     * Each getter returns the field as stored, or null if it was never set.
     */
    public String getBabyBirthday361OneName() {
        return babyBirthday361OneName;
    }

    public String getBabyBirthday361TwoName() {
        return babyBirthday361TwoName;
    }

    public String getBabyBirthday361ThreeName() {
        return babyBirthday361ThreeName;
    }

    public String getBabyBirthday361OneSex() {
        return babyBirthday361OneSex;
    }

    public String getBabyBirthday361TwoSex() {
        return babyBirthday361TwoSex;
    }

    public String getBabyBirthday361ThreeSex() {
        return babyBirthday361ThreeSex;
    }

    public String getBabyBirthday361OneDate() {
        return babyBirthday361OneDate;
    }

    public String getBabyBirthday361TwoDate() {
        return babyBirthday361TwoDate;
    }

    public String getBabyBirthday361ThreeDate() {
        return babyBirthday361ThreeDate;
    }

    /**
     * Setters assign without checks. Passing null clears that slot, and equals then compares it as
     * null.
     */
    public void setBabyBirthday361OneName(String babyBirthday361OneName) {
        this.babyBirthday361OneName = babyBirthday361OneName;
    }

    public void setBabyBirthday361TwoName(String babyBirthday361TwoName) {
        this.babyBirthday361TwoName = babyBirthday361TwoName;
    }

    public void setBabyBirthday361ThreeName(String babyBirthday361ThreeName) {
        this.babyBirthday361ThreeName = babyBirthday361ThreeName;
    }

    public void setBabyBirthday361OneSex(String babyBirthday361OneSex) {
        this.babyBirthday361OneSex = babyBirthday361OneSex;
    }

    public void setBabyBirthday361TwoSex(String babyBirthday361TwoSex) {
        this.babyBirthday361TwoSex = babyBirthday361TwoSex;
    }

    public void setBabyBirthday361ThreeSex(String babyBirthday361ThreeSex) {
        this.babyBirthday361ThreeSex = babyBirthday361ThreeSex;
    }

    public void setBabyBirthday361OneDate(String babyBirthday361OneDate) {
        this.babyBirthday361OneDate = babyBirthday361OneDate;
    }

    public void setBabyBirthday361TwoDate(String babyBirthday361TwoDate) {
        this.babyBirthday361TwoDate = babyBirthday361TwoDate;
    }

    public void setBabyBirthday361ThreeDate(String babyBirthday361ThreeDate) {
        this.babyBirthday361ThreeDate = babyBirthday361ThreeDate;
    }
}
