/*
 * Android Handler that passes arg1 of what-0 messages to GameActivity.sendDamage; other message
 * codes are ignored.
 */
package cn.edu.garmero.wordsnet_d.game;

import android.os.Handler;
import android.os.Message;

final class BossDamageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			GameActivity.sendDamage(msg.arg1);
			break;
		}
	}
}
