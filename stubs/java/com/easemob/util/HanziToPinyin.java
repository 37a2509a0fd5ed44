// Replacement for the Easemob chat SDK 2.x utilities: splits a text into tokens, each Chinese
// character turned into its pinyin (upper case, no tone) by the pinyin4j library.
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;

public class HanziToPinyin {

    private static final HanziToPinyin instance = new HanziToPinyin();
    /** The kinds of run a text is split into besides single Chinese characters. */
    private static final int LATIN = 1;
    private static final int OTHER = 2;

    public static class Token {
        /** The pinyin of a Chinese character, else the text itself. */
        public String target;

        Token(String target) {
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    /**
     * One token per Chinese character, one per run of Latin letters and digits, one per run of
     * other characters; an empty text gives no token.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String[] pinyins = c < 128 ? null : PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins != null && pinyins.length > 0) {
                addRun(tokens, run);
                String pinyin = pinyins[0].replaceAll("[0-9]", "").toUpperCase();
                tokens.add(new Token(pinyin));
                continue;
            }
            // Here spaces and punctuation become tokens of their own, and only ASCII letters and
            // digits count as Latin; the SDK's HanziToPinyin drops spaces and counts every
            // character below 256 as Latin.
            int type = (c < 128 && Character.isLetterOrDigit(c)) ? LATIN : OTHER;
            if (type != runType) {
                addRun(tokens, run);
                runType = type;
            }
            run.append(c);
        }
        addRun(tokens, run);
        return tokens;
    }

    private static void addRun(ArrayList<Token> tokens, StringBuilder run) {
        if (run.length() > 0) {
            tokens.add(new Token(run.toString()));
            run.setLength(0);
        }
    }
}
