/*
 * Keeps a fixed, ordered table from literal emoticon markers to drawable resources and uses it to
 * lay image spans over every marker found in a text. addSmiles does the work in place on a
 * Spannable. getSmiledText wraps plain text first and always returns the new Spannable, whether or
 * not a marker was found. containsKey asks whether a string is exactly one marker. The table is
 * filled once in the static block and only read after that.
 */
package cn.edu.garmero.wordsnet_d.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.TypedValue;

import cn.edu.garmero.wordsnet_d.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字中的表情标记换成表情图片
 */
public class SmileUtils {

    /** 表情字段名按 ee_序号 命名，表情面板按名读取 */
    public static final String ee_1 = "[微笑]";
    public static final String ee_2 = "[大笑]";
    public static final String ee_3 = "[眨眼]";
    public static final String ee_4 = "[惊讶]";
    public static final String ee_5 = "[吐舌]";
    public static final String ee_6 = "[酷]";
    public static final String ee_7 = "[生气]";
    public static final String ee_8 = "[困惑]";
    public static final String ee_9 = "[害羞]";
    public static final String ee_10 = "[难过]";
    public static final String ee_11 = "[大哭]";
    public static final String ee_12 = "[无语]";
    public static final String ee_13 = "[天使]";
    public static final String ee_14 = "[惊呆]";
    public static final String ee_15 = "[晕]";
    public static final String ee_16 = "[鬼脸]";
    public static final String ee_17 = "[坏笑]";
    public static final String ee_18 = "[睡觉]";
    public static final String ee_19 = "[思考]";
    public static final String ee_20 = "[亲亲]";

    /** 表情图片默认大小（sp） */
    private static final int DEFAULT_SIZE = 20;

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Insertion order is kept, so markers are searched in the order they were added: ee_1 through
     * ee_20, then the sentence marker last.
     */
    private static final Map<Pattern, Integer> emoticons = new LinkedHashMap<Pattern, Integer>();

    static {
        addPattern(ee_1, R.drawable.chat_ee_1);
        addPattern(ee_2, R.drawable.chat_ee_2);
        addPattern(ee_3, R.drawable.chat_ee_3);
        addPattern(ee_4, R.drawable.chat_ee_4);
        addPattern(ee_5, R.drawable.chat_ee_5);
        addPattern(ee_6, R.drawable.chat_ee_6);
        addPattern(ee_7, R.drawable.chat_ee_7);
        addPattern(ee_8, R.drawable.chat_ee_8);
        addPattern(ee_9, R.drawable.chat_ee_9);
        addPattern(ee_10, R.drawable.chat_ee_10);
        addPattern(ee_11, R.drawable.chat_ee_11);
        addPattern(ee_12, R.drawable.chat_ee_12);
        addPattern(ee_13, R.drawable.chat_ee_13);
        addPattern(ee_14, R.drawable.chat_ee_14);
        addPattern(ee_15, R.drawable.chat_ee_15);
        addPattern(ee_16, R.drawable.chat_ee_16);
        addPattern(ee_17, R.drawable.chat_ee_17);
        addPattern(ee_18, R.drawable.chat_ee_18);
        addPattern(ee_19, R.drawable.chat_ee_19);
        addPattern(ee_20, R.drawable.chat_ee_20);
        addPattern("[1z)]", R.drawable.sentence_translate); // 文章句末标记，点它看该句译文
    }

    private static void addPattern(String smile, int resource) {
        // Pattern.quote makes the brackets and all other characters match literally, so "[微笑]" is
        // found only as that exact text and is not read as a character class.
        emoticons.put(Pattern.compile(Pattern.quote(smile)), resource);
    }

    /**
     * 把spannable中的表情标记换成大小为size sp的表情图片
     *
     * @return 是否换了
     */
    public static boolean addSmiles(Context context, Spannable spannable, int size) {
        boolean hasChanges = false;
        // The sp size is turned into pixels with the display's scaled density; for example, 20 sp
        // at a scaled density of 2.0 gives a 40 by 40 pixel image.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics());
        for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // Earlier emoticon spans lying wholly inside this match are removed so the match
                // can be covered again, for example on a second call over the same text. A span
                // that reaches outside the match blocks the new one, so this method never sets an
                // image over only part of an existing one.
                for (EmoticonSpan span : spannable.getSpans(matcher.start(), matcher.end(), EmoticonSpan.class)) {
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span);
                    } else {
                        set = false;
                        break;
                    }
                }
                if (set) {
                    hasChanges = true;
                    Drawable drawable = context.getResources().getDrawable(entry.getValue());
                    // Bounds are set to a square of the computed size before the span is placed.
                    drawable.setBounds(0, 0, px, px);
                    spannable.setSpan(new EmoticonSpan(drawable), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return hasChanges;
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return getSmiledText(context, text, DEFAULT_SIZE);
    }

    /** 表情图片与size sp的文字同大 */
    public static Spannable getSmiledText(Context context, CharSequence text, int size) {
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmiles(context, spannable, size);
        return spannable;
    }

    /**
     * Uses matches(), so the whole key must equal one marker: "[微笑]" is found, but "[微笑]!" is not.
     */
    public static boolean containsKey(String key) {
        for (Pattern pattern : emoticons.keySet()) {
            if (pattern.matcher(key).matches()) {
                return true;
            }
        }
        return false;
    }
}
