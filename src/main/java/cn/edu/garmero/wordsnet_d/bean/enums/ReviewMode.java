/*
 * Four review modes as plain constants with no attached data.
 */
package cn.edu.garmero.wordsnet_d.bean.enums;

public enum ReviewMode {
    ESSAY,REST,PUNCH,LOCK;
}
