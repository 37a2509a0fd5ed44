/*
 * Orders syllable strings for Word's distractor generation: multi-letter syllables come first by
 * ascending length, and single letters come last.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

import java.util.Comparator;

class SyllableComparator implements Comparator {

    final Word owner;

    SyllableComparator(Word word) {
        super();
        owner = word;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return this.compareSyllables((String) obj1, (String) obj2);
    }

    // 单字母音节排在后面，其余按长度升序
    public int compareSyllables(String syl1, String syl2) {
        if (syl1.length() == 1 && syl2.length() > 1)
            return 1;
        else if (syl1.length() > 1 && syl2.length() == 1)
            return -1;
        else
            return syl1.length() - syl2.length();
    }
}
