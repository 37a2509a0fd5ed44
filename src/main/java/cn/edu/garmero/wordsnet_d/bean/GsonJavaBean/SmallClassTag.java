/*
 * Holds one small class tag, built either by Gson or through the full constructor; only the name,
 * type and id have getters.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

/**
 * 小班标签（Gson使用的JavaBean）。type 1 为普通标签，2 为学校标签。
 */
public class SmallClassTag {

    private String tagName;
    private int type;
    private int schoolId;
    private long id;
    private int weight;
    private long creatorId;
    private long gmtCreate;
    private long gmtModified;

    /**
     * Arguments follow the order the fields are declared in. weight, schoolId, creatorId and the
     * two timestamps are stored but have no getters.
     */
    public SmallClassTag(String tagName, int type, int schoolId, long id, int weight, long creatorId,
                         long gmtCreate, long gmtModified) {
        this.tagName = tagName;
        this.type = type;
        this.schoolId = schoolId;
        this.id = id;
        this.weight = weight;
        this.creatorId = creatorId;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
    }

    public String getTagName() {
        return tagName;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
