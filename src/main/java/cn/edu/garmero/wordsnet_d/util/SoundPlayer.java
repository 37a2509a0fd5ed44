/*
 * Plays word pronunciations through one reused MediaPlayer held by a lazily created singleton.
 * Callers try playIfCached first. When it returns false, playRemote streams the clip on a worker
 * thread through NetworkPlayTask and constructs a VoiceDownloader for the word. When local
 * playback ends, PlayCompletionListener notifies the static ActionListener list. stop releases the
 * player and clears the singleton, as does NetworkPlayTask when the shared player is playing, so
 * the next getInstance builds a new one.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback.ActionListener;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.util.download.VoiceDownloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放控制类，<br/>
 * 播放：<br/>
 * 1、检测缓存文件夹里是否有该音频文件<br/>
 * 2、播放缓存或网络地址
 */
public class SoundPlayer
{
	static SoundPlayer instance;
	MediaPlayer mediaPlayer;
	Context context;

	/**
	 * Static, so registrations outlive a cleared singleton; addListener rejects duplicates by
	 * equals.
	 */
	private static List<ActionListener> listeners = new ArrayList<ActionListener>();

	public void addListener(ActionListener listener)
	{
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(ActionListener listener)
	{
		if (listeners.contains(listener))
			listeners.remove(listener);
	}

	final void notifyListeners()
	{
		// Runs on MediaPlayer completion and calls each listener's onClick2 in registration order.
		for (ActionListener listener : listeners)
			listener.onClick2();
	}

	private SoundPlayer(Context context)
	{
		this.context = context;
		mediaPlayer = new MediaPlayer();
	}

	/**
	 * 获取播放器单例
	 */
	public static SoundPlayer getInstance(Context context)
	{
		if (instance == null)
		{
			// This context is kept until stop or NetworkPlayTask clears the instance.
			instance = new SoundPlayer(context);
		}
		return instance;
	}

	/**
	 * 播放缓存的音频文件
	 */
	public boolean playIfCached(Word item)
	{
		boolean flag = false;
		if (VoiceCache.getInstance().isVoiceReady(context, item))
		{
			// Returns true only when VoiceCache reports the file ready; that file's absolute path
			// is then played.
			playFile(VoiceCache.getInstance().getVoiceFile(context, item).getAbsolutePath());
			flag = true;
		}
		return flag;
	}

	/**
	 * 播放已经下载好的文件
	 */
	public void playDownloaded(Word item)
	{
		playFile(VoiceCache.getInstance().getVoiceFile(context, item).getAbsolutePath());
	}

	/**
	 * 播放本地文件，需要指定文件路径
	 */
	public void playFile(String file_path)
	{
		// Errors from any step are printed and swallowed, so callers get no failure signal.
		try
		{
			// 重用MediaPlayer对象
			mediaPlayer.reset();
			mediaPlayer.setDataSource(file_path);
			Logger.error("播放路径：" + file_path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 播放远程网络音频文件
	 */
	public void playRemote(Word item, Handler handler)
	{
		// Needs a mobile or Wi-Fi connection; otherwise -111 goes straight to the handler and
		// nothing starts.
		if (NetworkState.getInstance(context).getMobile()
				|| NetworkState.getInstance(context).getWifi())
		{
			new Thread(new NetworkPlayTask(this, item, handler)).start();
			new VoiceDownloader(context, item);
		}
		else
		{
			handler.sendEmptyMessage(-111);
		}

	}

	/**
	 * 停止播放
	 */
	public void stop()
	{
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			// Clearing instance makes getInstance build a new player, since this one is released;
			// nothing happens if the player is idle.
			instance = null;
		}
	}
}
