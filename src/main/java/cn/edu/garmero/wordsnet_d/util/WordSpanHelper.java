/*
 * Builds clickable word spans for paragraph text and keeps them in static lists shared across
 * calls. setSmileText takes paragraph para from texts, renders it with SmileUtils, then splits it
 * with a US-locale word BreakIterator. Each segment gets one WordSpan that records its sentence
 * number, global span index, paragraph and index within the paragraph. Each call appends one entry
 * to flags and spannables, so positions in those lists follow call order; reset clears everything
 * for a new text.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.text.Spannable;
import android.util.TypedValue;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.WordLinkMovement;
import cn.edu.garmero.wordsnet_d.bean.WordSpan;
import cn.edu.garmero.wordsnet_d.chat.utils.SmileUtils;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordSpanHelper {

    /**
     * Counts the sentences seen since the last reset, across all paragraphs; each new WordSpan
     * records the current value.
     */
    public static int sentenceCount = 0;
    public static List<WordSpan> wordSpans = new ArrayList<WordSpan>();
    public static List<WordSpan> spans = new ArrayList<WordSpan>();
    public static List<String> texts = new ArrayList<String>();
    public static List<Spannable> spannables = new ArrayList<Spannable>();
    public static List<Boolean> flags = new ArrayList<Boolean>();

    private static WordLinkMovement movementMethod;

    public static void reset() {
        sentenceCount = 0;
        wordSpans.clear();
        spans.clear();
        texts.clear();
        spannables.clear();
        flags.clear();
    }

    /**
     * Lazily creates one WordLinkMovement that every TextView passed to setSmileText shares.
     */
    public static WordLinkMovement getMovementMethod() {
        if (movementMethod == null) {
            movementMethod = new WordLinkMovement();
        }
        return movementMethod;
    }

    public static void setSmileText(Context context, TextView tv, int resultSpun, int para, int normalTextColor,
                                    int clickedTextColor, int level) {
        // texts must already hold an entry at para, or get throws IndexOutOfBoundsException.
        String spun = WordSpanHelper.texts.get(para);
        tv.setMovementMethod(WordSpanHelper.getMovementMethod());
        Spannable span = SmileUtils.getSmiledText(context, spun, resultSpun);
        tv.setText(span, TextView.BufferType.SPANNABLE);
        tv.setTextColor(normalTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, resultSpun);

        // Spans go on the text the view now holds, not on the span returned above, so they attach
        // to what is displayed.
        Spannable s = (Spannable) tv.getText();
        BreakIterator boundary = BreakIterator.getWordInstance(Locale.US);
        boundary.setText(spun);
        int start = boundary.first();
        int index = 0;
        List<Boolean> bs = new ArrayList<Boolean>();
        // Each piece between two boundaries becomes a span, punctuation and spaces included. For
        // example, "Hi, you" gives Hi, ",", " " and you with indexes 0 to 3.
        for (int end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary.next()) {
            String word = spun.substring(start, end);
            // spans.size() taken before the add is this span's position in the global list.
            WordSpan wordSpan = new WordSpan(word, WordSpanHelper.sentenceCount, WordSpanHelper.spans.size(), para,
                    index, normalTextColor, clickedTextColor, level);
            s.setSpan(wordSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
            bs.add(false);
            WordSpanHelper.spans.add(wordSpan);

            // 遇到 [1z)] 标记时句子计数加一
            if (word.equals("]")) {
                // The marker is five characters long and ends with this ] segment, so it needs
                // four characters before start. For example, with ] at start 14 the check reads
                // substring(10, 15), and the guard keeps the begin index from going negative.
                if (start >= 4) {
                    String sentenceEnd = spun.substring(start - 4, end);
                    if (sentenceEnd.equals("[1z)]")) {
                        WordSpanHelper.sentenceCount++;
                        Logger.info("sentence  " + WordSpanHelper.sentenceCount);
                    }
                }
            }
        }
        // Adds one flag and one Spannable per call, so these lists grow in step with the
        // paragraphs rendered.
        WordSpanHelper.flags.add(false);
        WordSpanHelper.spannables.add(s);
    }

}
