/*
 * Forwards the end of local playback to SoundPlayer.notifyListeners, so registered ActionListeners
 * learn when a clip finishes.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener
{
	final SoundPlayer soundPlayer;

	PlayCompletionListener(SoundPlayer player)
	{
		soundPlayer = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		soundPlayer.notifyListeners();
	}
}
