/*
 * String helpers, mainly for hiding words of a sentence behind underscores for fill-in-the-blank
 * display. maskWords hands off to maskWordAt or maskWord. Both fall back to maskMatchingWord,
 * which retries maskWord with a target one character shorter until something matches or one
 * character is left. The other helpers estimate display width with non-ASCII counted as two
 * columns, convert full-width characters, check email and password format, and URL-encode text.
 * Gzip output is stored as an ISO-8859-1 string, which maps each byte to exactly one char, so the
 * bytes come back unchanged.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StringUtils2 {

	public static String maskWords(Context context, String sentence, int[] blankIndices, String targetWord) {
		if (sentence == null) {
			return null;
		}
		String[] words = sentence.split(" ");
		if (blankIndices == null) {
			sentence = maskWord(sentence, targetWord);
		}
		else {
			for (int i = 0; i < blankIndices.length; i++) {
				if (blankIndices[i] >= 0 && blankIndices[i] < words.length) {
					sentence = maskWordAt(sentence, blankIndices[i], words[blankIndices[i]]);
				}
			}
			// join neighbouring blanks into one
			while (sentence.indexOf("_ _") >= 0) {
				sentence = sentence.replace("_ _", "___");
			}
			sentence = sentence.replaceAll("_+", "____");
		}
		return sentence;
	}

	/**
	 * index must lie within the space-split word count or the lookup throws. On a case-insensitive
	 * match, the sentence is rebuilt with only that position masked; otherwise it falls back to a
	 * substring match.
	 */
	public static String maskWordAt(String sentence, int index, String targetWord) {
		if (sentence == null) {
			return null;
		}
		String maskWord = "";
		for (int i = 0; i < targetWord.length(); i++) {
			maskWord += "_";
		}
		String[] words = sentence.split(" ");
		if (words[index].toLowerCase().equals(targetWord.toLowerCase())) {
			sentence = "";
			for (int i = 0; i < words.length; i++) {
				if (i > 0) {
					sentence += " ";
				}
				if (i == index) {
					sentence += maskWord;
				}
				else {
					sentence += words[i];
				}
			}
		}
		else {
			sentence = maskMatchingWord(sentence, targetWord);
		}
		return sentence;
	}

	public static String maskWord(String sentence, String targetWord) {
		if (sentence == null) {
			return null;
		}
		String maskWord = "";
		for (int i = 0; i < targetWord.length(); i++) {
			maskWord += "_";
		}
		String[] words = sentence.split(" ");
		int index = 0;
		while (index < words.length && !words[index].toLowerCase(Locale.getDefault()).equals(targetWord.toLowerCase())) {
			index++;
		}
		if (index == words.length) {
			sentence = maskMatchingWord(sentence, targetWord);
		}
		else {
			// The spaces added around the sentence, the word and its mask limit the replace to
			// whole-word hits, e.g. "in" inside "win" is left alone; replace still changes every
			// whole-word copy.
			sentence = (" " + sentence + " ").replace(" " + words[index] + " ", " " + maskWord + " ");
			sentence = sentence.substring(1, sentence.length() - 1);
		}
		return sentence;
	}

	public static String maskMatchingWord(String sentence, String targetWord) {
		if (sentence == null) {
			return null;
		}
		// The search ignores case, but the later replace matches the exact case of the found
		// fragment and changes every copy. Example: "He runs fast" with target "run" finds start 3
		// and end 7, so "runs" becomes "____".
		int start = sentence.toLowerCase(Locale.getDefault()).indexOf(targetWord.toLowerCase());
		if (start != -1) {
			int end = sentence.indexOf(" ", start);
			String word;
			if (end == -1) {
				word = sentence.substring(start);
			}
			else {
				word = sentence.substring(start, end);
			}
			String maskWord = "";
			while (maskWord.length() < word.length()) {
				maskWord += "_";
			}
			sentence = sentence.replace(word, maskWord);
		}
		else if (targetWord.length() > 1) {
			// not found: retry with the last character of the target dropped
			sentence = maskWord(sentence, targetWord.substring(0, targetWord.length() - 1));
		}
		return sentence;
	}

	/**
	 * offset must be a valid index into the '+'-separated parts. Only the leading run of a–z
	 * letters in that part is replaced. Example: "apple+banana" with offset 1 gives
	 * "apple+______".
	 */
	public static String underscoreLeadingLetters(String sentence, int offset) {
		if (sentence == null) {
			return null;
		}
		String foreignWord = sentence.split("\\+")[offset];
		int index = 0;
		String underscore = "";
		while (index < foreignWord.length() && foreignWord.charAt(index) >= 'a' && foreignWord.charAt(index) <= 'z') {
			underscore += "_";
			index++;
		}
		sentence = sentence.replaceAll(foreignWord, underscore + foreignWord.substring(index));
		return sentence;
	}

	/**
	 * Example: "abc" gives "abd". An empty word throws.
	 */
	public static String incrementLastChar(String word) {
		char last = word.charAt(word.length() - 1);
		return word.substring(0, word.length() - 1) + ((char) (last + 1));
	}

	// ASCII characters count as one column, all others as two
	public static int getDisplayWidth(CharSequence text) {
		int s = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c > 0 && c < 127) {
				s += 1;
			}
			else {
				s += 2;
			}
		}
		return s;
	}

	/**
	 * Widths follow getDisplayWidth. The "..." is not counted toward maxWidth. Example: "ab中" with
	 * maxWidth 3 reaches width 4 at index 2 and returns "ab...".
	 */
	public static String ellipsizeByWidth(String text, int maxWidth) {
		int i = 0;
		int width = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c > 0 && c < 127) {
				width += 1;
			}
			else {
				width += 2;
			}
			if (width > maxWidth) {
				break;
			}
			i++;
		}
		if (i != text.length()) {
			return text.substring(0, i) + "...";
		}
		else {
			return text;
		}
	}

	public static String toHalfWidth(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// U+3000, the ideographic space, becomes an ASCII space. U+FF01–U+FF5E are shifted
			// down by 65248 onto '!'–'~'; for example, the full-width '！' (65281) becomes '!'
			// (33).
			if (c[i] == 12288) {
				c[i] = (char) 32;
			}
			else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * A null argument throws rather than counting as empty.
	 */
	public static boolean isEmpty(String s) {
		if (s.length() == 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * The local part must be one or more letters, digits, '_', '-' or '.', and may not start or
	 * end with a dot. The domain needs at least one such character (without dots) before its first
	 * dot, and more after it.
	 */
	static String localPartRegex = "^(?!\\.)(?!.*\\.$)[a-zA-Z0-9_\\-.]{1,}$";
	static String domainRegex = "^[a-zA-Z0-9_\\-]{1,}\\.[a-zA-Z0-9_\\-.]{1,}$";

	public static boolean isValidEmail(String email) {
		// "a@b@c" splits into three parts and fails. "a@" splits into one part, because split
		// drops trailing empty strings, and also fails.
		String[] emailParts = email.split("@");
		if (emailParts.length != 2) {
			return false;
		}
		if (!emailParts[0].matches(localPartRegex)) {
			return false;
		}
		return emailParts[1].matches(domainRegex);
	}

	/**
	 * Passes only when the whole string is 6 to 16 ASCII letters or digits.
	 */
	public static boolean isValidPassword(String userName) {
		return userName.matches("[0-9a-zA-Z]{6,16}");
	}

	public static boolean isEqual(String s1, String s2) {
		return s1.equals(s2);
	}

	public static String toUtf8(String str) {
		String result = null;
		if (str != null) {
			// The text is encoded with the platform default charset and decoded as UTF-8, so the
			// result equals the input only when that default is UTF-8; null input gives null.
			byte[] utf_8_bytes = str.getBytes();
			try {
				result = new String(utf_8_bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String urlEncode(String s) {
		try {
			// URLEncoder uses form encoding, so spaces become "+"; if encoding fails, the input is
			// returned unchanged.
			s = URLEncoder.encode(s, "utf-8");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String gzipCompressToString(byte[] bytes) throws IOException {
		System.currentTimeMillis();
		String encoded = null;
		// Null or empty input gives null, not an empty string.
		if (bytes != null && bytes.length > 0) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzos = new GZIPOutputStream(baos);
			gzos.write(bytes);
			gzos.close();
			encoded = baos.toString("ISO-8859-1");
		}
		return encoded;

	}

	public static byte[] gzipDecompress(String zipped) throws IOException {
		System.currentTimeMillis();
		byte[] decompressed = null;
		if (zipped != null && zipped.length() > 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(zipped.getBytes("ISO-8859-1"));
			GZIPInputStream gis = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int n;
			// Reads in 256-byte chunks until read returns -1 at the end of the gzip stream.
			while ((n = gis.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			decompressed = out.toByteArray();
		}
		return decompressed;
	}
}
