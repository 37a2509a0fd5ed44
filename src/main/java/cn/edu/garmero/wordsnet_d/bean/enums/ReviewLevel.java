/*
 * Review levels whose hundreds digit groups the mode (1 essay, 2 rest, 3 lock) and whose last
 * digit gives middle (1) or university (2).
 */
package cn.edu.garmero.wordsnet_d.bean.enums;

public enum ReviewLevel {
    ESSAY_MIDDLE(101),
    ESSAY_UNIVERSITY(102),

    REST_MIDDLE(201),
    REST_UNIVERSITY(202),

    LOCK_MIDDLE(301),
    LOCK_UNIVERSITY(302);

    public int code;
    ReviewLevel(int code){
        this.code=code;
    }
}
