/*
 * Keeps one shared instance that syncs custom word books. refreshBooks records a Handler, checks
 * network and login, and starts a CustomBookListFetcher. That fetcher's reply comes back to
 * parseBookList, which saves the books in WordDatabase and sends message 1, or 0 on bad JSON.
 * loadResource decides whether to download a book at once, ask first, or report no network, and
 * importWordIds loads a downloaded file of word ids into the database. The handler field is
 * written on the caller's thread and read on the fetcher thread.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.edu.garmero.wordsnet_d.bean.review.BookInfo;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.storage.StoragePaths;
import cn.edu.garmero.wordsnet_d.update.CustomWordbookManager;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.stats.StatsEvent;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

public class CustomBookManager extends BaseApi implements
		Thread.UncaughtExceptionHandler {
	/**
	 * Created by the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	public static CustomBookManager instance;
	Context context2;
	Handler handler;

	public static CustomBookManager getInstance(Context paramContext) {
		if (instance == null) {
			instance = new CustomBookManager(paramContext);
		}

		return instance;
	}

	private CustomBookManager(Context paramContext) {
		super(paramContext);
		this.context2 = paramContext;
	}

	/**
	 * The new handler replaces any earlier one, so only the most recent caller receives messages 0
	 * and 1.
	 */
	public void refreshBooks(Handler paramHandler, boolean paramBoolean) {
		this.handler = paramHandler;
		refreshBooksIfLoggedIn(paramBoolean);
	}

	/**
	 * The flag only decides whether the user gets a toast when nothing starts; when it is false
	 * the call returns silently.
	 */
	public void refreshBooksIfLoggedIn(boolean paramBoolean) {
		if (NetworkState.getInstance(this.context2).getMobile()
				|| NetworkState.getInstance(this.context2).getWifi()) {
			// A null or empty token counts as not logged in.
			if ((AppPreferences.getToken(this.context2) != null)
					&& (AppPreferences.getToken(this.context2).length() > 0)) {
				new CustomBookListFetcher(this).start();
			} else if (paramBoolean) {
				// Duration 0 is Toast.LENGTH_SHORT, and the 1 below is Toast.LENGTH_LONG.
				Toast.makeText(this.context2, "请先登录", 0).show();
			}
		} else if (paramBoolean) {
			Toast.makeText(this.context2, "请确认网络是否连接", 1).show();
		}
	}

	@Override
	public void uncaughtException(Thread paramThread,
			Throwable paramThrowable) {
		paramThrowable.printStackTrace();
	}

	/**
	 * Runs on the fetcher thread. Each array element needs integer "bookid" and "wordcount" and
	 * string "name". One bad element throws and discards the whole list, so nothing is saved and
	 * message 0 is sent.
	 */
	final void parseBookList(String paramString) {
		ArrayList<BookInfo> localArrayList = new ArrayList<BookInfo>();
		try {
			JSONArray localJSONArray = new JSONArray(paramString);
			Logger.debug("jsonArray.length=" + localJSONArray.length());

			// The stats event fires only when the server returned at least one book.
			if (localJSONArray.length() > 0) {
				StatsTracker.onEvent(this.context2, StatsEvent.CUSTOM_BOOK);
			}

			for (int i = 0; i < localJSONArray.length(); i++) {
				JSONObject localJSONObject = localJSONArray.getJSONObject(i);
				BookInfo localBookInfo = new BookInfo();
				localBookInfo.setBookId(localJSONObject.getInt("bookid"));
				localBookInfo.setBookName(localJSONObject.getString("name"));
				localBookInfo.setWordCount(localJSONObject.getInt("wordcount"));
				localArrayList.add(localBookInfo);
			}

			WordDatabase.getInstance(this.context2).saveWordBooks(localArrayList);

			if (this.handler != null) {
				this.handler.sendEmptyMessage(1);
			}
		} catch (JSONException localJSONException) {
			Logger.debug("handler=" + this.handler);
			localJSONException.printStackTrace();
			if (this.handler != null) {
				this.handler.sendEmptyMessage(0);
			}
		}
	}

	public void loadResource(Context paramContext, String paramString, Handler paramHandler, boolean paramBoolean) {
		NetworkState localNetworkState = NetworkState.getInstance(paramContext);
		CustomWordbookManager localCustomWordbookManager = CustomWordbookManager.getInstance(paramHandler);

		// On Wi-Fi the download starts at once and 13 is sent. On mobile data, a false flag shows
		// a confirmation dialog and sends nothing here, while true downloads and sends 13 as on
		// Wi-Fi. With no network, 12 is sent. paramHandler is dereferenced on every path except
		// the dialog one.
		if (localNetworkState.getWifi()) {
			localCustomWordbookManager.startDownload(paramString);
			paramHandler.sendEmptyMessage(13);
		} else if (localNetworkState.getMobile()) {
			if (!paramBoolean) {
				CustomWordbookManager.showDownloadDialog(paramContext, paramString);
			} else {
				localCustomWordbookManager.startDownload(paramString);
				paramHandler.sendEmptyMessage(13);
			}
		} else {
			paramHandler.sendEmptyMessage(12);
		}
	}

	public void importWordIds(int paramInt) {
		// The book id plus ".txt" is appended to the download directory, so book 42 reads the
		// download directory followed by "42.txt".
		String str = StoragePaths.getInstance().getDownloadDir() + paramInt + ".txt";

		Logger.debug("zipFilePath=" + str);
		List<Integer> localList = readWordIds(str);

		WordDatabase.getInstance(this.context2).saveWordLogsByIds(localList, paramInt);
	}

	/**
	 * Reads one integer per line and skips lines that fail to parse, blank ones included. A file
	 * that cannot be opened yields an empty list, and a read error keeps the ids read before it.
	 */
	private List<Integer> readWordIds(String paramString) {
		ArrayList<Integer> localArrayList = new ArrayList<Integer>();
		File localFile = new File(paramString);
		try {
			BufferedReader localBufferedReader = new BufferedReader(new FileReader(localFile));

			while (true) {
				String str = localBufferedReader.readLine();
				if (str == null)
					break;
				try {
					localArrayList.add(Integer.valueOf(Integer.parseInt(str)));
				} catch (Exception localException2) {
					localException2.printStackTrace();
				}
			}

			localBufferedReader.close();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		return localArrayList;
	}
}
