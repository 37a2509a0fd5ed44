/*
 * Handles no message codes. ExamConsolidateFragment uses it only to post delayed Runnables, such
 * as the popup dismissal.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam;

import android.os.Handler;
import android.os.Message;

class ConsolidateHandler extends Handler {
	final ExamConsolidateFragment fragment;

	ConsolidateHandler(ExamConsolidateFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
