/*
 * Plain holder for one invited user's row data: nickname, avatar URL, zmd text and punch count.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

class InviteUser {
	public String nickName;
	public String avatarUrl;
	public String zmd;
	public int punchCount;

	final InviteActivity activity;

	InviteUser(InviteActivity activity) {
		this.activity = activity;
	}
}
