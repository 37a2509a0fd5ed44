/*
 * Maps words to pronunciation files and checks whether they are ready. getVoicePath picks voice or
 * voice_uk from the pronunciation preference. Type-2 lemmas go under wordgroup/<last two digits of
 * the id>/, and other words go under a folder named by the lower-cased first letter of the
 * spelling. The name always ends in .voc, and missing folders are created along the way. A voice
 * counts as ready when its file exceeds 1024 bytes, and playback is handed to SoundPlayer.
 */
package cn.edu.garmero.wordsnet_d.storage;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.SoundPlayer;

import java.io.File;
import java.util.Locale;

public class VoiceCache {
	private static VoiceCache instance;

	private VoiceCache() {
	}

	public static VoiceCache getInstance() {
		if (instance == null)
			instance = new VoiceCache();
		return instance;
	}

	private final String	EXTENSION = ".voc";

	private String			groupFolder = "wordgroup";

	public boolean isVoiceReady(Context context, Word w) {
		File f = getVoiceFile(context, w);
		return StoragePaths.getInstance().isFileValid(f);
	}

	/**
	 * Plays the word's voice file when it is cached; without one nothing plays (the play button
	 * shows as disabled then).
	 */
	public void playWord(Word w, Context context) {
		SoundPlayer.getInstance(context).playIfCached(w);
	}

	public boolean isVoiceDone(String voiceFileName) {
		// The done marker is looked up in the downloads folder, not the voice folder.
		File f = new File(StoragePaths.getInstance().getDownloadDir() + voiceFileName + ".done");
		if (f != null && f.exists()){
			return true;
		}
		else{
			return false;
		}
	}

	/**列出发音目录中以该文件名开头的文件*/
	private File[] listVoiceFiles(String voiceFileName){
		String voiceRootDir;
		// Any name containing 'us' anywhere selects voice, and every other name selects voice_uk;
		// the preference is not consulted here.
		if (voiceFileName.contains("us")) {
			voiceRootDir = StoragePaths.getInstance().getRootDir() + "voice";
		}
		else {
			voiceRootDir= StoragePaths.getInstance().getRootDir() + "voice_uk";
		}
		File dir = new File(voiceRootDir);
		File[] voiceFiles = dir.listFiles(new VoicePrefixFilter(this, voiceFileName));

		// Returns null rather than an empty array when nothing matches or the folder cannot be
		// listed.
		if (voiceFiles != null && voiceFiles.length > 0) {
			return voiceFiles;
		}
		return null;
	}

	/**判断发音目录中是否存在以该文件名开头的文件*/
	public boolean hasVoiceFiles(String voiceFileName){
		File[] dirEntries = listVoiceFiles(voiceFileName);
		if (dirEntries != null && dirEntries.length > 0){
			return true;
		}
		else{
			return false;
		}
	}

	public String getVoicePath(Context context, Word w) {

		String voiceDir = getVoiceDir(context);

		String urlPart;
		if (w.getLemmaType() == 2) {
			// 多建两层文件夹, eg voice/wordgroup/45/11345.voc
			String str = new String("" + w.getWordId());
			String temp = str.substring(str.length() - 2, str.length());

			ensureDir(voiceDir + groupFolder);
			ensureDir(voiceDir + groupFolder + "/" + temp);

			urlPart = groupFolder + "/" + temp + "/" + w.getWordId() + EXTENSION;

		} else {
			// For example, spelling 'Apple' gives folder a and file a/Apple.voc; the file name
			// keeps its original case. An empty spelling throws.
			String firstLetter = w.getSpelling().substring(0, 1).toLowerCase(Locale.getDefault());
			ensureDir(voiceDir + firstLetter);

			urlPart = firstLetter + "/" + w.getSpelling() + EXTENSION;
		}

		return voiceDir + urlPart;
	}

	public File getVoiceFile(Context context, Word w) {
		String voicePath = getVoicePath(context, w);
		File voice = new File(voicePath);
		return voice;
	}

	private String getVoiceDir(Context context) {
		String voiceDir;

		if (AppPreferences.isUsPronounce(context)){
			voiceDir = StoragePaths.getInstance().getRootDir() + "voice";
		}
		else {
			voiceDir= StoragePaths.getInstance().getRootDir() + "voice_uk";
		}
		// The single-level mkdir works because getRootDir has already created the parent.
		ensureDir(voiceDir);

		return voiceDir + "/";
	}

	private void ensureDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
	}

}
