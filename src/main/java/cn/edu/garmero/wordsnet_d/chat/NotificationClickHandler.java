/*
 * Push notification click handler installed by ZMApplication; custom click actions pass the
 * context and message to StatsTracker. It keeps a reference to the application.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
        	StatsTracker.handleMessage(context, msg);
        }

		final ZMApplication application;
		
		NotificationClickHandler(ZMApplication application) {
			this.application = application;
		}
    }
