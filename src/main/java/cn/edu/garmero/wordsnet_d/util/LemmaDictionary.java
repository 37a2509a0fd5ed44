/*
 * Maps inflected word forms to their base form, loaded once from the raw lemma resource into a
 * shared in-memory map. Each resource line is a comma-separated list whose first entry is the base
 * form.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.content.res.Resources;

import cn.edu.garmero.wordsnet_d.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class LemmaDictionary {

	private static LemmaDictionary instance;
    HashMap<String, String> lemmaMap = new HashMap<String, String>();

	private LemmaDictionary() {
	}

	public static LemmaDictionary getInstance(Context context) {
		// Loading runs on the first call only; if reading fails, the instance keeps whatever was
		// loaded and is never reloaded.
		if (instance == null) {
			instance = new LemmaDictionary();
			try {
				Resources res = context.getResources();
				InputStream is = res.openRawResource(R.raw.lemma);
				instance.loadLemmas(is);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	private void loadLemmas(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line = reader.readLine();
		while (line != null) {
			String[] lemmas = line.trim().split(",");
			if (lemmas.length > 0) {
				String original = lemmas[0].trim();
                lemmaMap.put(original, original);
				// Every entry, including the first, maps to the first; a form that appears on
				// several lines keeps the last mapping read.
				for (String lemma : lemmas)
					lemmaMap.put(lemma.trim(), original);
			}
			line = reader.readLine();
		}
	}

	public String lookupLemma(String rawForm) {
        return lemmaMap.containsKey(rawForm) ? lemmaMap.get(rawForm) : null;
	}

}
