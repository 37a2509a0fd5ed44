/*
 * Finds and loads word pictures under the pic folder of the shared storage root. Picture names
 * have the form w_<wordId>. findPicFile searches a subfolder named after the last two characters
 * of the name's final underscore segment, while hasPic scans the flat pic folder. The loaders turn
 * a path into an SVG or Drawable and return null when the file is missing or parsing fails. The
 * directory getters create missing folders as a side effect.
 */
package cn.edu.garmero.wordsnet_d.storage;

import android.graphics.drawable.Drawable;

import cn.edu.garmero.wordsnet_d.util.FileUtil;

import com.dalvelix.pyrus.lib.svg.SVG;

import java.io.File;

public class PicCache {
	private static PicCache instance;

	private PicCache(){
	}

	public static PicCache getInstance() {
		if (instance == null) {
			instance = new PicCache();
		}
		return instance;
	}

	/**
	 * For example, wordId 345 gives w_345, and a null id gives w_null.
	 */
	public String toPicName(Long wordId) {
		String picFileName = "w_" + wordId;
		return picFileName;
	}

	public SVG loadSvgDrawable(String path){
        SVG ret = null;
        String svgFileStr = null;
        try {
        	// Any failure is caught and yields null, including a null read result, where
        	// startsWith throws.
        	svgFileStr = FileUtil.readTextFile(path);
            //处理加密的SVG文件：去掉前缀并交换数字
            if (svgFileStr.startsWith("#$%@&SampleCorp&@%$#")) {
                String temp = svgFileStr.substring("#$%@&SampleCorp&@%$#".length(), svgFileStr.length());
                svgFileStr = temp.replace("32", "_*_")
                        .replace("17", "32")
                        .replace("_*_", "17")
                        .replace("5", "_*_")
                        .replace("4", "5")
                        .replace("_*_", "4")
                ;
            }

            ret = SVG.parse(svgFileStr);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return ret;
	}

	public Drawable loadDrawable(String path){
		Drawable drawable = null;
		File pic = new File(path);
		// Returns null when the file is absent. Drawable.createFromPath can also return null for a
		// file it cannot decode.
		if (pic.exists()) {
			String filePath = pic.getAbsolutePath();
			drawable = Drawable.createFromPath(filePath);
		}

		return drawable;
	}

	/**
	 * For example, w_345 maps to folder pic/45/ and accepts w_345.<ext>. With several matches, the
	 * first entry from listFiles is used, and that order is not defined.
	 */
	public String findPicFile(String picFileName) {
		String path = null;
		String dirPath = getWordPicDir(picFileName);
		if (dirPath != null) {
			File dir = new File(dirPath);
			File[] picFiles = dir.listFiles(new DotPrefixFilter(this, picFileName));

			if (picFiles != null && picFiles.length > 0) {
				File pic = picFiles[0];
				path = "" + pic;
			}

		}
		return path;
	}

	public boolean isPicDone(String picFileName) {
		// The done marker lives in the downloads folder, not the pic folder, so w_345 checks
		// downloads/w_345.done.
		File f = new File(StoragePaths.getInstance().getDownloadDir() + picFileName + ".done");
		if (f != null && f.exists()){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Returns null rather than an empty array when nothing matches or the folder cannot be listed.
	 */
	private File[] listMatchingPicFiles(String picFileName){
		File dir = new File(getPicDir());
		File[] picFiles = dir.listFiles(new PicPrefixFilter(this, picFileName));

		if (picFiles != null && picFiles.length > 0) {
			return picFiles;
		}

		return null;
	}

    public boolean hasPic(String picFileName){
        File[] dirEntries = listMatchingPicFiles(picFileName);
        if (dirEntries != null && dirEntries.length > 0){
            return true;
        }
        else{
            return false;
        }
    }

    public String getPicDir(){
        String path = StoragePaths.getInstance().getRootDir() + "pic";
        File file = new File(path);
        if ( !file.exists() ) {
            file.mkdir();
        }
        return path + "/";
    }

	public String getWordPicDir(String word) {
		String makeupWord = null;
		try {
			// Takes the last underscore-separated part, so w_345 gives 345, which then keeps its
			// last two characters, 45. A null word is caught and leaves makeupWord null.
			makeupWord = word.split("_")[word.split("_").length - 1];
		} catch (Exception e) {
			e.printStackTrace();
		}

		String folderName = "";
		// When the part is shorter than two characters or null, folderName stays empty and the
		// file sits directly in pic/.
		if (makeupWord != null && makeupWord.length() >= 2) {
			makeupWord = makeupWord.substring(makeupWord.length() - 2, makeupWord.length());
			folderName = makeupWord;
		} else {
			// 长度小于2的单词暂且不分类
		}

		String dir = getPicDir() + folderName;
		File file = new File(dir);
		if (!file.exists())
			file.mkdir();

		return dir + "/";
	}
	
}
