/*
 * Holds one incoming friend or group request as it is stored in the requests table. ContactHelper
 * fills the id on insert and rebuilds all fields when it reads rows back.
 */
package cn.edu.garmero.wordsnet_d.chat.domain;

/**
 * 好友（或群）请求
 */
public class ContactRequest {

    /**
     * Zero until ContactHelper.saveRequest stores the row and copies the generated row id here.
     */
    private int id;
    private String from;
    /**
     * Stored as an INTEGER column; getRequestList sorts requests by this value in ascending order.
     */
    private long time;
    private String reason;
    /**
     * Stored as the enum constant's name and turned back into the enum with valueOf when read.
     */
    private RequestType type;
    /** 群请求的群id，个人请求为null */
    private String groupId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public RequestType getType() {
        return type;
    }

    public void setType(RequestType type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
