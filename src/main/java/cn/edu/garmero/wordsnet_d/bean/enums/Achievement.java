/*
 * Catalog of point-earning actions, each with an id, a point value, a repeatable flag and a
 * display label. fromId scans every constant in declaration order, and labelOf goes through
 * fromId.
 */
package cn.edu.garmero.wordsnet_d.bean.enums;

public enum Achievement {
    punch(10, 10, true, "打卡"), share_weixin(21, 10, true, "分享到朋友圈"),
    share_qq(22, 10, true, "分享到qq空间"), share_weibo(23, 10, true, "分享到微博"),
    change_pic(1, 5, false, "换头像"), change_nick(2, 5, false, "换昵称"),
    change_school(3, 5, false, "换学校"), consolidate(11, 1, false, "巩固熟词随机奖励"),
    super_add(1000, 100, true, "超级权限");

    public int id;
    public int points;
    public boolean repeatable;
    public String label;

    Achievement(int id, int points, boolean repeatable, String label) {
        this.id = id;
        this.points = points;
        this.repeatable = repeatable;
        this.label = label;
    }

    public static Achievement fromId(int id) {
        for(Achievement a : Achievement.values()) {
            if(a.id == id) {
                return a;
            }
        }
        // An unknown id fails with a RuntimeException instead of returning null, so labelOf throws
        // too.
        throw new RuntimeException("no such type");
    }

    public static String labelOf(int id) {
        return fromId(id).label;
    }
}
