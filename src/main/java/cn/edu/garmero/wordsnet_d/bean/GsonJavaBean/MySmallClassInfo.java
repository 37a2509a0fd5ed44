/*
 * Describes the current user's small class: the class itself, the user's own record, the full and
 * newest member lists, tags and two boss game fields. Each nested class is a non-static inner
 * class, so every instance carries a reference to an enclosing MySmallClassInfo. The ROLE_ and
 * STATUS_ constants give the integer codes used in the role and status fields.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我所在的小班级信息
 */
public class MySmallClassInfo implements Serializable{

    /**
     * Role codes; per the classinfo note, a user outside any class has ROLE_NOT_MEMBER, which is
     * 2.
     */
    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_MONITOR = 1;
    public static final int ROLE_NOT_MEMBER = 2;

    /**
     * Status codes for MyInfo.status, so a user outside a class shows STATUS_NOT_JOIN.
     */
    public static final int STATUS_NOT_JOIN = 0;
    public static final int STATUS_APPLYING = 1;


    public ClassInfo classinfo; //若classinfo字段为空，代表我没有加入班级，role字段为2，status字段为0
    public MyInfo member;   //自己的打卡信息
    public List<ClassMember> members; //组员列表信息
    public List<ClassTag> tags;
    public List<ClassMember> newpepole; //组员列表中的最新加入成员列表
    public boolean bossGameAvailable;
    public String bossTimeToast;

    /**
     * punchRate is kept here as a String, not parsed to a number.
     */
    public class ClassInfo implements Serializable{
        public int cid;
        public int punchCount;
        public int memberMax;
        public int memberCount;
        public int level;
        public String name;
        public String logoUrl;
        public String rule;
        public long ruleGmtModified;
        public int bossLevel;
        public int bossBloodMax;
        public int bossBloodLeft;
        public int schoolRank;
        public int totalRank;
        public String punchRate;
        public String description;
        public String hxid;
        public int memberMaxAward;
    }

    public class ClassMember implements Serializable{
        public int id;
        public int uid;
        public int role;
        public int inClassPunchCount;
        public int inClassTalkingCount;
        public boolean isPunch;
        public String lastPunchDate;
        public int punchCount;
        public String punchRate;
        public String logo;
        public String name;
        public String nickName;
        public boolean select;
        public String t;
    }

    public class MyInfo implements Serializable{
        public int role;
        //0 未申请，1 申请中
        public int status;
        public String punchRate;
        public int inClassPunchCount;
        public boolean isPunch;
        public boolean isSign;
        public int signCount;
        public String damageGmtModified;

    }
    public class ClassTag implements Serializable{
        /**
         * Named values for the type field: 1 for a normal tag, 2 for a school tag.
         */
        public final static int TAG_NORMAL = 1;
        public final static int TAG_SCHOOL = 2;

        public int tagId;
        public String tagName;
        public int schoolId;
        public int type;
        public int weight;
    }

}
