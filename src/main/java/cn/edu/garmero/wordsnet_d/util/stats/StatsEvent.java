package cn.edu.garmero.wordsnet_d.util.stats;

/**
 * User actions that StatsTracker counts and tags the user with.
 */
public enum StatsEvent {
	/** 进入巩固 */
	CON,
	/** 拥有自定义单词书 */
	CUSTOM_BOOK,
	/** 点击给个好评 */
	GIVE_PRISE,
	/** 打开邀请页 */
	INVITE,
	/** 加入小班 */
	JOIN_CLASS,
	/** 小班班长 */
	MONITOR
}
