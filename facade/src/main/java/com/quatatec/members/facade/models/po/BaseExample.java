/*
 * Holds an optional order-by clause, a distinct flag and a list of Criteria. Each Criteria holds
 * Criterion entries, and each Criterion records a SQL fragment with no value, one value, two
 * bounds or a list. Subclasses supply createCriteriaInternal so the shared or and createCriteria
 * methods produce their own Criteria type.
 */
package com.quatatec.members.facade.models.po;

import java.util.ArrayList;
import java.util.List;

/**
 * MyBatis Generator style example machinery shared by the ...Example classes; each of them keeps only its own
 * Criteria (the and... conditions). The mapper XMLs read the getters below by name.
 */
public abstract class BaseExample<C extends BaseExample.GeneratedCriteria> {
    /**
     * Raw SQL text such as "create_date desc", stored exactly as given with no checking.
     */
    protected String orderByClause;

    protected boolean distinct;

    /**
     * Each Criteria in this list is one OR branch, kept in insertion order.
     */
    protected List<C> oredCriteria = new ArrayList<>();

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a Criteria built elsewhere; adding the same instance twice gives a duplicate branch.
     */
    public void or(C criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends the new Criteria, which makes it the way to add the second and later OR
     * branches.
     */
    public C or() {
        C criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new Criteria only while the list is empty. For example,
     * createCriteria().andNameEqualTo(a) followed by createCriteria().andNameEqualTo(b) leaves
     * only the name = a branch, because the second Criteria is returned without ever being added.
     */
    public C createCriteria() {
        C criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    protected abstract C createCriteriaInternal();

    /**
     * Resets to the freshly constructed state so the same example can be reused for another query.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Each subclass Criteria extends this and adds its column-specific and... methods on top of
     * the addCriterion overloads.
     */
    public abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one Criterion has been added; a Criteria with no conditions reports
         * false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria return the same live list, so changes made through either
         * one affect this Criteria.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Adds a valueless Criterion with noValue set; a null condition throws a RuntimeException.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Throws on a null value, for example "Value for name cannot be null". The condition
         * itself is not null-checked here.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null; if either is null it throws "Between values for <property>
         * cannot be null".
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }
    }

    /**
     * Each constructor sets exactly one of noValue, singleValue, betweenValue or listValue, which
     * tells the mapper which SQL shape to emit.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Always null when a Criterion is built through the GeneratedCriteria overloads, since
         * they use the constructors without a typeHandler.
         */
        private String typeHandler;

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public Object getSecondValue() {
            return secondValue;
        }

        public boolean isNoValue() {
            return noValue;
        }

        public boolean isSingleValue() {
            return singleValue;
        }

        public boolean isBetweenValue() {
            return betweenValue;
        }

        public boolean isListValue() {
            return listValue;
        }

        /** Read by MbrElectCardOpenErrorPOMapper.xml; true only for MbrElectCardOpenErrorPOExample.MoreFieldCriterion. */
        public boolean isMoreFieldValue() {
            return false;
        }

        public String getTypeHandler() {
            return typeHandler;
        }

        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * instanceof List decides the shape: any List, even an empty one, sets listValue, while
         * every other object, arrays included, sets singleValue.
         */
        protected Criterion(String condition, Object value, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.typeHandler = typeHandler;
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets only betweenValue, keeping the lower bound in value and the upper bound in
         * secondValue.
         */
        protected Criterion(String condition, Object value, Object secondValue, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
            this.typeHandler = typeHandler;
            this.betweenValue = true;
        }

        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
