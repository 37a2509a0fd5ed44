/*
 * Serializable bean for one small class: position, offset, title, code, label, status, level,
 * score, a completion flag and a map of members keyed by string. Every field has a plain getter
 * and setter, and none of the setters check their values. Unset ints default to zero, the flag to
 * false, and the strings and map to null.
 */
package cn.edu.garmero.wordsnet_d.bean;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializing this object also serializes the map and its MySmallClassInfo.ClassMember values, so
 * they must be serializable too, or writing throws NotSerializableException.
 */
public class SmallClassData implements Serializable{
    private int position;
    private int offset;
    private String title;
    private Map<String, MySmallClassInfo.ClassMember> classMembers;
    private int status;
    private String code;
    private String label;

    private int level;
    private int score;
    private boolean completed;

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, MySmallClassInfo.ClassMember> getClassMembers() {
        return this.classMembers;
    }

    /**
     * The map is stored as given, not copied, so later changes the caller makes to it show through
     * this object.
     */
    public void setClassMembers(Map<String, MySmallClassInfo.ClassMember> classMember) {
        this.classMembers = classMember;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
