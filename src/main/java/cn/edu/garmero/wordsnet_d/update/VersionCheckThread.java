/*
 * Background thread that fetches a version XML document and reports to the owning UpdateManager
 * through its handlers. With no network it sends message 4 at once. Otherwise it reads the first
 * element, writes the version fields into the owner and sends message 1. In finally it ends any
 * progress display and sends message 4 if no version code was read.
 */
package cn.edu.garmero.wordsnet_d.update;

import android.os.Message;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.util.NetworkState;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VersionCheckThread extends Thread {
	
	final UpdateManager owner;
	
	public VersionCheckThread(UpdateManager updateManager) {
		owner = updateManager;
	}

	@Override
	public void run() {
		// Must be set before any message is sent, because handleUpdateResult reads it later on the
		// handler's thread.
		owner.networkStatus = NetworkState.getInstance(owner.context);
		System.out.println("在这里mobileConnected=" + owner.networkStatus.getMobile() + ",wifiConnected="
				+ owner.networkStatus.getWifi());
		
		if (!owner.networkStatus.getMobile() && !owner.networkStatus.getWifi()) {// 网络未连接的情况
			owner.updateHandler.sendMessage(owner.updateHandler.obtainMessage(4));
		} else {
			// Progress messages 0 and 1 form a pair, and both are skipped when manualCheck is set.
			if (!owner.manualCheck) {
				owner.statusHandler.sendMessage(owner.statusHandler.obtainMessage(0));
			}
			try {// 开始检查更新版本
				URL url = new URL(BaseApi.fileHost("http://update.vocabsite.example/version.xml"));
				XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
				// A null encoding lets the parser detect the encoding from the stream itself.
				pullParser.setInput(url.openStream(), null);

				int type = -1;
				while ((type = pullParser.next()) != XmlPullParser.END_DOCUMENT) {
					if (type == XmlPullParser.START_TAG) {
						if (pullParser.getName().equals("version")) {
							String codeStr = pullParser.getAttributeValue(null, "version_code");
							// A missing or non-numeric version_code throws NumberFormatException;
							// the last catch handles it and latestVersionCode stays 0.
							owner.latestVersionCode = Integer.valueOf(codeStr);
							UpdateManager.apkFileName = pullParser.getAttributeValue(null, "apk_file_name");
							owner.latestVersionName = pullParser.getAttributeValue(null, "version_name");
							owner.updateDescription = pullParser.getAttributeValue(null, "version_description");

							// Example: "A#B" becomes "A" and "B" on two lines. If
							// version_description is missing, replace throws here before message 1
							// is sent.
							owner.updateDescription = owner.updateDescription.replace('#', '\n');
							// 发送更新信息
							Message humanMessage = Message.obtain(owner.updateHandler, 1, owner.latestVersionCode);
							owner.updateHandler.sendMessage(humanMessage);
						}
						// The loop ends at the first start tag, so only the root element is
						// examined; if that element is not named version, no message 1 is sent.
						break;
					}
				}
			} catch (MalformedURLException e) {
				System.out.println("MalformedURLException");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				System.out.println("XmlPullParserException");
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("IOException");
				e.printStackTrace();
			} catch (Exception e) {
				System.out.println("Exception");
				e.printStackTrace();
			} finally {
				// Runs after success or any caught exception, so the progress display always gets
				// its end message when it got a start.
				if (!owner.manualCheck) {
					owner.statusHandler.sendMessage(owner.statusHandler.obtainMessage(1));
				}
				// A code of 0 means no version was parsed (bad input or a failed fetch), so
				// message 4 goes out instead of a result.
				if(owner.latestVersionCode == 0) owner.updateHandler.sendMessage(owner.updateHandler.obtainMessage(4));
			}
		}
	}
}
