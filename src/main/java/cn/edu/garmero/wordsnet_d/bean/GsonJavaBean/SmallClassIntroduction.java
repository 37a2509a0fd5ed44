/*
 * Holds the class details shown on the join-class page in private fields, each reached through a
 * plain getter and setter pair. No setter checks or converts its argument, so nulls, negative
 * counts or a memberCount above memberMax are stored as given. toString joins the fields into one
 * comma-separated line of name=value pairs in a fixed order. Unlike MySmallClassInfo.ClassInfo,
 * this class keeps punchRate as a double and its ids as long values.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

/**
 *
 * 加入班级页面，班级展示图中需要展示的一些班级信息
 */
public class SmallClassIntroduction {

    /**
     * Text fields stay null until set, and toString then prints the word null for them.
     */
    private String name;
    private String logoUrl;
    private String description;
    private String tagsForDisplay;
    private String rule;
    /**
     * Stored as a double, whereas MySmallClassInfo keeps punchRate as a String.
     */
    private double punchRate;
    /**
     * gmtCreate and gmtModified are plain long values, and toString prints them as raw numbers
     * with no date formatting.
     */
    private long gmtCreate;
    private long gmtModified;
    /**
     * huanxinId, id and adminId are long, while creatorId further down is an int.
     */
    private long huanxinId;
    private long id;
    private long adminId;
    /**
     * Counts and ranks are ints that default to 0, so an unset field cannot be told apart from a
     * real zero.
     */
    private int memberMax;
    private int punchDayTotalCount;
    private int memberCount;
    private int punchCount;
    private int schoolRank;
    private int totalRank;
    private int recommendValue;
    private int creatorId;
    private int level;


    public String getName() {
        return name;
    }

    /**
     * Like every setter here, stores the argument as given, with no null check or trimming.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTagsForDisplay() {
        return tagsForDisplay;
    }

    public void setTagsForDisplay(String tagsForDisplay) {
        this.tagsForDisplay = tagsForDisplay;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public double getPunchRate() {
        return punchRate;
    }

    public void setPunchRate(double punchRate) {
        this.punchRate = punchRate;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public long getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(long huanxinId) {
        this.huanxinId = huanxinId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAdminId() {
        return adminId;
    }

    public void setAdminId(long adminId) {
        this.adminId = adminId;
    }

    public int getMemberMax() {
        return memberMax;
    }

    public void setMemberMax(int memberMax) {
        this.memberMax = memberMax;
    }

    public int getPunchDayTotalCount() {
        return punchDayTotalCount;
    }

    public void setPunchDayTotalCount(int punchDayTotalCount) {
        this.punchDayTotalCount = punchDayTotalCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getPunchCount() {
        return punchCount;
    }

    public void setPunchCount(int punchCount) {
        this.punchCount = punchCount;
    }

    public int getSchoolRank() {
        return schoolRank;
    }

    public void setSchoolRank(int schoolRank) {
        this.schoolRank = schoolRank;
    }

    public int getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(int totalRank) {
        this.totalRank = totalRank;
    }

    public int getRecommendValue() {
        return recommendValue;
    }

    public void setRecommendValue(int recommendValue) {
        this.recommendValue = recommendValue;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Builds the text by chaining appends on one StringBuilder; tagsForDisplay appears under the
     * key tags, and rule is not included. For name A, id 7 and adminId 3 the output begins
     * name=A,logoUrl= and ends ,id=7,adminId=3.
     */
    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();
        // Every pair except the last, adminId, ends with a comma, so there is no trailing
        // separator; a punchRate of 0.5 prints as 0.5.
        sb.append("name=").append(name).append(",")
                .append("logoUrl=").append(logoUrl).append(",")
                .append("description=").append(description).append(",")
                .append("tags=").append(tagsForDisplay).append(",")
                .append("gmtCreate=").append(gmtCreate).append(",")
                .append("gmtModified=").append(gmtModified).append(",")
                .append("memberMax=").append(memberMax).append(",")
                .append("punchDayTotalCount=").append(punchDayTotalCount).append(",")
                .append("memberCount=").append(memberCount).append(",")
                .append("punchCount=").append(punchCount).append(",")
                .append("punchRate=").append(punchRate).append(",")
                .append("schoolRank=").append(schoolRank).append(",")
                .append("totalRank=").append(totalRank).append(",")
                .append("recommendValue=").append(recommendValue).append(",")
                .append("creatorId=").append(creatorId).append(",")
                .append("huanxinId=").append(huanxinId).append(",")
                .append("level=").append(level).append(",")
                .append("id=").append(id).append(",")
                .append("adminId=").append(adminId);
        // Returns a new String on each call; nothing is cached.
        return sb.toString();
    }
}
