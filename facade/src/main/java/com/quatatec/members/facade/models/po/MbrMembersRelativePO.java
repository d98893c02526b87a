/*
 * Holds one relative record of a member: company and brand ids, the member's erpid and code, and
 * the relative's name, gender, birthday, phone, openid and relation type. It also holds offline
 * and local timestamps, a validity flag, a remark, and trace and span values. Instances are filled
 * either through the setters, which trim every String and let null pass, or through builder() and
 * the all-arguments constructor, which store Strings exactly as given. The same input can
 * therefore end up different by path: erpid " E01 " becomes "E01" through setErpid but stays " E01
 * " through the builder. No field is checked for presence or range.
 */
package com.quatatec.members.facade.models.po;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type used here (Long, String, Date, Boolean) is itself serializable, so an instance
 * can be written with standard Java serialization as long as its field values are too.
 */
public class MbrMembersRelativePO implements Serializable {
    @ApiModelProperty(value = "主键id", name = "mbrMembersRelativeId", required = false, example = "")
    private Long mbrMembersRelativeId;

    @ApiModelProperty(value = "企业id", name = "sysCompanyId", required = false, example = "")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id", name = "sysBrandId", required = false, example = "")
    private Long sysBrandId;

    @ApiModelProperty(value = "线下会员id", name = "erpid", required = false, example = "")
    private String erpid;

    @ApiModelProperty(value = "会员code", name = "memberCode", required = false, example = "")
    private String memberCode;

    @ApiModelProperty(value = "亲属名称", name = "relationName", required = false, example = "")
    private String relationName;

    /**
     * Kept as text, so the code keeps any whitespace from the builder path: relationGender(" 2")
     * stores " 2", while setRelationGender(" 2") stores "2".
     */
    @ApiModelProperty(value = "亲属性别,1女、2男、3未知", name = "relationGender", required = false, example = "")
    private String relationGender;

    @ApiModelProperty(value = "亲属生日", name = "relationBirthday", required = false, example = "")
    private Date relationBirthday;

    @ApiModelProperty(value = "亲属手机号", name = "relationPhone", required = false, example = "")
    private String relationPhone;

    @ApiModelProperty(value = "亲属openid", name = "relationOpenid", required = false, example = "")
    private String relationOpenid;

    /**
     * Also kept as text, with the same trimming difference between setRelation and the builder's
     * relation method.
     */
    @ApiModelProperty(value = "亲属关系，1子女、2父母、3夫妻", name = "relation", required = false, example = "")
    private String relation;

    @ApiModelProperty(value = "线下新增时间", name = "addTime", required = false, example = "")
    private Date addTime;

    @ApiModelProperty(value = "线下最新变动时间", name = "lastchanged", required = false, example = "")
    private Date lastchanged;

    @ApiModelProperty(value = "创建时间", name = "createDate", required = false, example = "")
    private Date createDate;

    @ApiModelProperty(value = "修改时间", name = "modifyDate", required = false, example = "")
    private Date modifyDate;

    /**
     * Boxed, so it has three states: true, false and null. A freshly built or constructed instance
     * holds null here until it is set, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    @ApiModelProperty(value = "数据有效性：1=有效；0=无效", name = "valid", required = false, example = "")
    private Boolean valid;

    @ApiModelProperty(value = "备注", name = "remark", required = false, example = "")
    private String remark;

    @ApiModelProperty(value = "最新入库链路", name = "trace", required = false, example = "")
    private String trace;

    @ApiModelProperty(value = "最新入库单元", name = "span", required = false, example = "")
    private String span;

    /**
     * Fixed rather than computed by the JVM, so adding or removing fields does not by itself
     * change the serialization stream's class identity. Fields missing from an older stream read
     * back as null.
     */
    private static final long serialVersionUID = 1L;

    public Long getMbrMembersRelativeId() {
        return mbrMembersRelativeId;
    }

    public void setMbrMembersRelativeId(Long mbrMembersRelativeId) {
        this.mbrMembersRelativeId = mbrMembersRelativeId;
    }

    public Long getSysCompanyId() {
        return sysCompanyId;
    }

    public void setSysCompanyId(Long sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public Long getSysBrandId() {
        return sysBrandId;
    }

    public void setSysBrandId(Long sysBrandId) {
        this.sysBrandId = sysBrandId;
    }

    public String getErpid() {
        return erpid;
    }

    public void setErpid(String erpid) {
        // String.trim removes leading and trailing characters up to U+0020, so "  E01\t" becomes
        // "E01" and an all-blank "   " becomes the empty string, not null. A null argument stays
        // null. The other String setters below follow the same rule.
        this.erpid = erpid == null ? null : erpid.trim();
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode == null ? null : memberCode.trim();
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName == null ? null : relationName.trim();
    }

    public String getRelationGender() {
        return relationGender;
    }

    public void setRelationGender(String relationGender) {
        this.relationGender = relationGender == null ? null : relationGender.trim();
    }

    public Date getRelationBirthday() {
        return relationBirthday;
    }

    public void setRelationBirthday(Date relationBirthday) {
        // Stores the caller's Date object itself, not a copy, so a later setTime on that object
        // also changes this record's value. The other Date setters behave the same way.
        this.relationBirthday = relationBirthday;
    }

    public String getRelationPhone() {
        return relationPhone;
    }

    public void setRelationPhone(String relationPhone) {
        this.relationPhone = relationPhone == null ? null : relationPhone.trim();
    }

    public String getRelationOpenid() {
        return relationOpenid;
    }

    public void setRelationOpenid(String relationOpenid) {
        this.relationOpenid = relationOpenid == null ? null : relationOpenid.trim();
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation == null ? null : relation.trim();
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Date getLastchanged() {
        return lastchanged;
    }

    public void setLastchanged(Date lastchanged) {
        this.lastchanged = lastchanged;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate) {
        this.modifyDate = modifyDate;
    }

    public Boolean getValid() {
        return valid;
    }

    /**
     * Accepts null, which puts the flag back into its unset state.
     */
    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace == null ? null : trace.trim();
    }

    public String getSpan() {
        return span;
    }

    public void setSpan(String span) {
        this.span = span == null ? null : span.trim();
    }


    /**
     * Each call returns a new builder with every pending field null. Outside this package this is
     * the only way to get a builder, because the builder's constructor is package-private.
     */
    public static MbrMembersRelativePO.MbrMembersRelativePOBuilder builder() {
        return new MbrMembersRelativePO.MbrMembersRelativePOBuilder();
    }

    public MbrMembersRelativePO() {
    }

    /**
     * Parameters follow the field declaration order, and build() relies on that order
     * positionally. Several neighbouring parameters share a type (Long, String, Date), so swapping
     * two of the same type still compiles. Values are assigned as given, with no trimming and no
     * null checks.
     */
    public MbrMembersRelativePO(final Long mbrMembersRelativeId, final Long sysCompanyId, final Long sysBrandId, final String erpid, final String memberCode, final String relationName, final String relationGender, final Date relationBirthday, final String relationPhone, final String relationOpenid, final String relation, final Date addTime, final Date lastchanged, final Date createDate, final Date modifyDate, final Boolean valid, final String remark, final String trace, final String span) {
        this.mbrMembersRelativeId = mbrMembersRelativeId;
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.erpid = erpid;
        this.memberCode = memberCode;
        this.relationName = relationName;
        this.relationGender = relationGender;
        this.relationBirthday = relationBirthday;
        this.relationPhone = relationPhone;
        this.relationOpenid = relationOpenid;
        this.relation = relation;
        this.addTime = addTime;
        this.lastchanged = lastchanged;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
        this.valid = valid;
        this.remark = remark;
        this.trace = trace;
        this.span = span;
    }

    /**
     * Collects pending values, each method storing one field and returning this so calls can be
     * chained. A later call for the same field overwrites the earlier value. The builder keeps its
     * state after build(), so it can be reused: each build() creates a new instance from whatever
     * values are set at that moment.
     */
    public static class MbrMembersRelativePOBuilder {
        private Long mbrMembersRelativeId;
        private Long sysCompanyId;
        private Long sysBrandId;
        private String erpid;
        private String memberCode;
        private String relationName;
        private String relationGender;
        private Date relationBirthday;
        private String relationPhone;
        private String relationOpenid;
        private String relation;
        private Date addTime;
        private Date lastchanged;
        private Date createDate;
        private Date modifyDate;
        private Boolean valid;
        private String remark;
        private String trace;
        private String span;

        /**
         * Package-private, so code in other packages must go through
         * MbrMembersRelativePO.builder().
         */
        MbrMembersRelativePOBuilder() {
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder mbrMembersRelativeId(final Long mbrMembersRelativeId) {
            this.mbrMembersRelativeId = mbrMembersRelativeId;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder sysCompanyId(final Long sysCompanyId) {
            this.sysCompanyId = sysCompanyId;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder sysBrandId(final Long sysBrandId) {
            this.sysBrandId = sysBrandId;
            return this;
        }

        /**
         * Unlike setErpid, this stores the value untrimmed, and the value reaches the built object
         * unchanged through the constructor.
         */
        public MbrMembersRelativePO.MbrMembersRelativePOBuilder erpid(final String erpid) {
            this.erpid = erpid;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder memberCode(final String memberCode) {
            this.memberCode = memberCode;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder relationName(final String relationName) {
            this.relationName = relationName;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder relationGender(final String relationGender) {
            this.relationGender = relationGender;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder relationBirthday(final Date relationBirthday) {
            this.relationBirthday = relationBirthday;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder relationPhone(final String relationPhone) {
            this.relationPhone = relationPhone;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder relationOpenid(final String relationOpenid) {
            this.relationOpenid = relationOpenid;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder relation(final String relation) {
            this.relation = relation;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder addTime(final Date addTime) {
            this.addTime = addTime;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder lastchanged(final Date lastchanged) {
            this.lastchanged = lastchanged;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder createDate(final Date createDate) {
            this.createDate = createDate;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder modifyDate(final Date modifyDate) {
            this.modifyDate = modifyDate;
            return this;
        }

        /**
         * Leaving this uncalled gives the built object a null flag, not false.
         */
        public MbrMembersRelativePO.MbrMembersRelativePOBuilder valid(final Boolean valid) {
            this.valid = valid;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder remark(final String remark) {
            this.remark = remark;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder trace(final String trace) {
            this.trace = trace;
            return this;
        }

        public MbrMembersRelativePO.MbrMembersRelativePOBuilder span(final String span) {
            this.span = span;
            return this;
        }

        /**
         * Passes the pending fields to the all-arguments constructor in declaration order. For
         * example, builder().memberCode(" M1 ").valid(true).build() gives memberCode " M1 ", valid
         * true, and null for the other seventeen fields.
         */
        public MbrMembersRelativePO build() {
            return new MbrMembersRelativePO(mbrMembersRelativeId, sysCompanyId, sysBrandId, erpid, memberCode, relationName, relationGender, relationBirthday, relationPhone, relationOpenid, relation, addTime, lastchanged, createDate, modifyDate, valid, remark, trace, span);
        }

        /**
         * Lists every pending field by string concatenation, so unset fields print as "null" and
         * Dates print in Date.toString form. It describes the builder's state, not that of a built
         * object.
         */
        @Override
        public String toString() {
            return "MbrMembersRelativePO.MbrMembersRelativePOBuilder(mbrMembersRelativeId=" + this.mbrMembersRelativeId + ", sysCompanyId=" + this.sysCompanyId + ", sysBrandId=" + this.sysBrandId + ", erpid=" + this.erpid + ", memberCode=" + this.memberCode + ", relationName=" + this.relationName + ", relationGender=" + this.relationGender + ", relationBirthday=" + this.relationBirthday + ", relationPhone=" + this.relationPhone + ", relationOpenid=" + this.relationOpenid + ", relation=" + this.relation + ", addTime=" + this.addTime + ", lastchanged=" + this.lastchanged + ", createDate=" + this.createDate + ", modifyDate=" + this.modifyDate + ", valid=" + this.valid + ", remark=" + this.remark + ", trace=" + this.trace + ", span=" + this.span + ")";
        }
    }
}
