/*
 * Holds the values for showing a member's growth standing: the current level name and growth
 * figure, the next level's name and growth figure, an integer named commonCard and a description.
 * Getters and setters expose the six fields. equals, hashCode and toString all walk those fields
 * in declaration order through the getters, so any new field must be added to all three to keep
 * them consistent.
 */
package com.quatatec.members.facade.vo;

public class MemberGrowthShowResponseVO {

    /**
     * All six fields are boxed or String values and may be null; nothing here sets defaults or
     * relates growthNum to nextGrowthNum.
     */
    private Integer commonCard;

    private String levelName;

    private Integer growthNum;

    private String nextLevelName;

    private Integer nextGrowthNum;

    private String description;

    public Integer getCommonCard() {
        return commonCard;
    }

    public String getLevelName() {
        return levelName;
    }

    public Integer getGrowthNum() {
        return growthNum;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public Integer getNextGrowthNum() {
        return nextGrowthNum;
    }

    public String getDescription() {
        return description;
    }

    public void setCommonCard(Integer commonCard) {
        this.commonCard = commonCard;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setGrowthNum(Integer growthNum) {
        this.growthNum = growthNum;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public void setNextGrowthNum(Integer nextGrowthNum) {
        this.nextGrowthNum = nextGrowthNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Compares the six fields in declaration order and returns false at the first mismatch; a null
     * field equals only a null field. Strings compare by content and Integers by value. The other
     * object's canEqual is checked first, so a subclass that overrides it cannot be equal to a
     * base instance in one direction only.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MemberGrowthShowResponseVO)) return false;
        MemberGrowthShowResponseVO other = (MemberGrowthShowResponseVO) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$commonCard = this.getCommonCard();
        Object other$commonCard = other.getCommonCard();
        if (this$commonCard == null ? other$commonCard != null : !this$commonCard.equals(other$commonCard))
            return false;
        Object this$levelName = this.getLevelName();
        Object other$levelName = other.getLevelName();
        if (this$levelName == null ? other$levelName != null : !this$levelName.equals(other$levelName)) return false;
        Object this$growthNum = this.getGrowthNum();
        Object other$growthNum = other.getGrowthNum();
        if (this$growthNum == null ? other$growthNum != null : !this$growthNum.equals(other$growthNum)) return false;
        Object this$nextLevelName = this.getNextLevelName();
        Object other$nextLevelName = other.getNextLevelName();
        if (this$nextLevelName == null ? other$nextLevelName != null : !this$nextLevelName.equals(other$nextLevelName))
            return false;
        Object this$nextGrowthNum = this.getNextGrowthNum();
        Object other$nextGrowthNum = other.getNextGrowthNum();
        if (this$nextGrowthNum == null ? other$nextGrowthNum != null : !this$nextGrowthNum.equals(other$nextGrowthNum))
            return false;
        Object this$description = this.getDescription();
        Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        return true;
    }

    /**
     * Returns true for any instance of this class, including instances of subclasses that don't
     * override it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MemberGrowthShowResponseVO;
    }

    /**
     * Folds in the fields in the same order as equals, as result*59 plus the field's hash, with 43
     * for null. With only growthNum set to 10, the steps give 102, 6061, 6061*59+10 = 357609, then
     * 357609*59+43 = 21098974 and 1244839509. The last step wraps around in int arithmetic, which
     * does not matter for hashing.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $commonCard = this.getCommonCard();
        result = result * PRIME + ($commonCard == null ? 43 : $commonCard.hashCode());
        Object $levelName = this.getLevelName();
        result = result * PRIME + ($levelName == null ? 43 : $levelName.hashCode());
        Object $growthNum = this.getGrowthNum();
        result = result * PRIME + ($growthNum == null ? 43 : $growthNum.hashCode());
        Object $nextLevelName = this.getNextLevelName();
        result = result * PRIME + ($nextLevelName == null ? 43 : $nextLevelName.hashCode());
        Object $nextGrowthNum = this.getNextGrowthNum();
        result = result * PRIME + ($nextGrowthNum == null ? 43 : $nextGrowthNum.hashCode());
        Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        return result;
    }

    /**
     * Prints every field in declaration order, with null ones shown as "null".
     */
    public String toString() {
        return "MemberGrowthShowResponseVO(commonCard=" + this.getCommonCard() + ", levelName=" + this.getLevelName() + ", growthNum=" + this.getGrowthNum() + ", nextLevelName=" + this.getNextLevelName() + ", nextGrowthNum=" + this.getNextGrowthNum() + ", description=" + this.getDescription() + ")";
    }
}
