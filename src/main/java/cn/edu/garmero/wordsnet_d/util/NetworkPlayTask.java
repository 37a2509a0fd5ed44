/*
 * Streams a word's pronunciation off the main thread. It builds the MP3 URL from the US or UK site
 * preference and plays it in a fresh MediaPlayer. It then sends 111 on success or -111 on an
 * IOException to the caller's Handler. Afterwards, if the shared SoundPlayer's player is playing,
 * it stops and releases that player and clears the singleton.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.media.MediaPlayer;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

import java.io.IOException;

class NetworkPlayTask implements Runnable
{
	final SoundPlayer soundPlayer;
	final Word item;
	final Handler handler;

	NetworkPlayTask(SoundPlayer player, Word word, Handler mHandler)
	{
		soundPlayer = player;
		item = word;
		handler = mHandler;
	}

	@Override
	public void run()
	{
		MediaPlayer mPlayer = new MediaPlayer();
		try
		{
			mPlayer.reset();
			String url = null;
			// The region choice reads the SoundPlayer's context, while the site prefix comes from
			// the application context.
			if (AppPreferences.isUsPronounce(soundPlayer.context))
				url = AppPreferences.getUsPronounceWebsites(ZMApplication.appContext);
			else
				url = AppPreferences.getUkPronounceWebsites(ZMApplication.appContext);
			url += item.getSpelling();
			url += ".mp3";

			// Whitespace runs become %20, so the spelling "ice cream" yields a URL ending in
			// ice%20cream.mp3.
			url = url.replaceAll("\\s+", "%20");

			mPlayer.setDataSource(url);
			Logger.error("网络播放网址：" + url);
			// prepare() blocks until the remote stream is ready, which is why this work runs on a
			// worker thread.
			mPlayer.prepare();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					// This player belongs only to this task, so it is released here when playback
					// ends.
					mp.release();
				}
			});
			mPlayer.start();
			handler.sendEmptyMessage(111);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Only IOException is handled; the player is freed and the handler gets -111.
			mPlayer.release();
			handler.sendEmptyMessage(-111);
		}

		if (soundPlayer.mediaPlayer != null && soundPlayer.mediaPlayer.isPlaying())
		{
			soundPlayer.mediaPlayer.stop();
			soundPlayer.mediaPlayer.release();
			soundPlayer.mediaPlayer = null;
			SoundPlayer.instance = null;
		}
	}
}
