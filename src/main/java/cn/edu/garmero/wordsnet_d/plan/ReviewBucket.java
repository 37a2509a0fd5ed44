/*
 * Due-time buckets for review words, from due today to due after seven days.
 */
package cn.edu.garmero.wordsnet_d.plan;

public enum ReviewBucket {

	TODAY, IN_3_DAYS, IN_7_DAYS, AFTER_7_DAYS
}
