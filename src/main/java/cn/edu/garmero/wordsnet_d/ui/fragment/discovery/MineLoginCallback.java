/*
 * Login listener registered by MineFragment with LoginFragmentManager; only onSecond acts,
 * reloading the avatar, while the other three callbacks do nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import cn.edu.garmero.wordsnet_d.callback.QuadActionListener;

class MineLoginCallback implements QuadActionListener {

	final MineFragment owner;


			MineLoginCallback(MineFragment owner) {
			this.owner = owner;
		}
	@Override
	public void onFirst() { }
	@Override
	public void onSecond() {
		owner.loadAvatar();
	}
	@Override
	public void onThird() { }
	@Override
	public void onFourth() { }
}
