/*
 * Holds one leaderboard entry whose natural order puts higher scores first. rank, id, avatar and
 * the self flag are set after construction.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social;

/**
 * 排行榜的一项（Gson使用的JavaBean）：用户或小班的名字 (element)、分数、名次、id 和头像。
 * Items sort by score, highest first.
 */
public class BoardItem implements Comparable<BoardItem> {

    private String element;
    private int score;
    int rank;
    private int id;
    private String avatar;
    private boolean self;

    public BoardItem(String element, int score) {
        this.element = element;
        this.score = score;
    }

    @Override
    public int compareTo(BoardItem another) {
        // Sorts in descending order without subtraction, so no int overflow can occur. For scores
        // 90 and 70, the item with 90 compares as -1 and goes first; equal scores give 0, so a
        // stable sort keeps their input order.
        return another.score < score ? -1 : (another.score == score ? 0 : 1);
    }

    public String getElement() {
        return element;
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
