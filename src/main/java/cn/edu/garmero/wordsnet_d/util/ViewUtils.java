/*
 * Static view helpers: themed backgrounds for settings rows, status-bar tweaks, measuring views
 * before layout, clickable dictionary words in text, and mapping the chosen book to a BookType.
 * Each background setter asks DisplayModeHolder for night mode and picks one of two drawables for
 * that row position. getGradeLevel reads the word-book preference first and the phrase-book
 * preference second. Each preference uses -1 for unset, and COLLEGE is the fallback.
 * highlightWords checks each word against WordDatabase, with LemmaDictionary as a second try.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.ClickLinkMovement;
import cn.edu.garmero.wordsnet_d.bean.ClickSpan;
import cn.edu.garmero.wordsnet_d.bean.IntPair;
import cn.edu.garmero.wordsnet_d.bean.enums.BookType;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.BookConstants;
import cn.edu.garmero.wordsnet_d.db.BookLevel;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;

import cn.edu.garmero.wordsnet_d.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.BreakIterator;
import java.util.Arrays;
import java.util.Locale;

public class ViewUtils {

    public static int getPrimaryColor(int bookType) {
        // An index past the end of BookConstants.bookIds falls back to entry 0; a negative index
        // throws.
        return bookType >= BookConstants.bookIds.length ? BookConstants.bookIds[0] : BookConstants.bookIds[bookType];
    }

    public static int getSecondaryColor(int bookType) {
        // Uses the same rule as getPrimaryColor, applied to BookConstants.bookCodes.
        return bookType >= BookConstants.bookCodes.length ? BookConstants.bookCodes[0] : BookConstants.bookCodes[bookType];
    }

    public static boolean isUserDefinedId(int id) {
        // Only ids strictly above 10000 count; 10000 itself does not.
        return id > 10000;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Reads two flag constants by reflection from the LayoutParams class named below and calls the
     * window's setExtraFlags(value, mask) twice. The first call sets the transparent flag, and the
     * second clears the dark-mode flag by passing 0 with that mask. If the class, field or method
     * is missing, the exception is caught and false is returned.
     */
    public static boolean setMiuiStatusBarMode(Activity activity) {
        boolean result = true;
        Window window = activity.getWindow();
        Class clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            int transparentFlag = field.getInt(layoutParams);
            Field field2 = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field2.getInt(layoutParams);
            Method extraFlagMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagMethod.invoke(window, transparentFlag, transparentFlag);
            extraFlagMethod.invoke(window, 0, darkModeFlag);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * The view must sit in a parent that accepts RelativeLayout params, since those replace its
     * own. Its height becomes its measured height plus 20dp, and the same 20dp goes to top
     * padding, so the content keeps its size and moves down.
     */
    public static void setTopPaddingForStatusBar(Context context, View v) {
        measureView(v);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                v.getMeasuredHeight() + DensityUtil.dpToPx(context, 20f));
        v.setLayoutParams(contentLayoutParams);
        v.setPadding(0, DensityUtil.dpToPx(context, 20f), 0, 0);
    }

    public static void setHalfBottomBackground(RelativeLayout layout, TextView view) {
        if (DisplayModeHolder.isNightMode()) {
            layout.setBackgroundResource(R.drawable.rectangle_half_bottom);
        } else {
            layout.setBackgroundResource(R.drawable.setting_background_bottom_selector);
        }
        view.setVisibility(View.GONE);
    }

    public static void setBottomBackground(RelativeLayout layout, TextView view) {
        if (DisplayModeHolder.isNightMode()) {
            layout.setBackgroundResource(R.drawable.rectangle_normal);
        } else {
            layout.setBackgroundResource(R.drawable.setting_background_selector);
        }
        view.setVisibility(View.GONE);
    }

    public static void setTopBackground(RelativeLayout layout) {
        if (DisplayModeHolder.isNightMode()) {
            layout.setBackgroundResource(R.drawable.rectangle_half_top);
        } else {
            layout.setBackgroundResource(R.drawable.setting_background_top_selector);
        }
    }

    public static void setCenterBackground(RelativeLayout layout) {
        if (DisplayModeHolder.isNightMode()) {
            layout.setBackgroundResource(R.drawable.list_center_bg_night);
        } else {
            layout.setBackgroundResource(R.drawable.list_center_bg);
        }
    }

    /**
     * A view with no layout params is treated as match_parent wide and wrap_content tall. A fixed
     * width or a positive fixed height is measured exactly; any other height is measured
     * unbounded.
     */
    public static void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Each item is built fresh through getView with no convertView and measured unbounded. first
     * ends up as the width of the last item. Example: three items of 40px with a divider of 2px
     * give 120 + 2×2 = 124. With zero items, second is minus the divider height.
     */
    public static IntPair measureListViewSize(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        IntPair size = new IntPair(0, 0);
        if (adapter == null) {
            return size;
        }

        int totalHeight = 0;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        for (int index = 0; index < adapter.getCount(); index++) {
            View listItem = adapter.getView(index, null, lv);
            listItem.setLayoutParams(params);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            totalHeight += listItem.getMeasuredHeight();

            size.setFirst(listItem.getMeasuredWidth());
        }

        size.setSecond(totalHeight + lv.getDividerHeight() * (adapter.getCount() - 1));
        return size;
    }

    private static ClickLinkMovement movementMethod;

    /**
     * One movement method is created lazily and shared by every TextView that highlightWords sets
     * up.
     */
    public static ClickLinkMovement getMovementMethod() {
        if (movementMethod == null) {
            movementMethod = new ClickLinkMovement();
        }
        return movementMethod;
    }


    public static void highlightWords(BaseActivity activity, TextView view, String s, int linkTextColor, int clickedTextColor) {
        view.setMovementMethod(ViewUtils.getMovementMethod());
        view.setText(s, TextView.BufferType.SPANNABLE);
        view.setTextColor(linkTextColor);
        // The cast holds because the text was just set with BufferType.SPANNABLE.
        Spannable spannable = (Spannable) view.getText();
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(s);
        int start = iterator.first();
        int end = iterator.next();

        // The BreakIterator walks from boundary to boundary and returns words, spaces and
        // punctuation as separate segments. Each segment costs one or two database lookups.
        while (end != BreakIterator.DONE) {
            String word = s.substring(start, end);
            String lemma;
            if (WordDatabase.getInstance(activity).getWordByLemmaExact(word.toLowerCase()) != null) {
                lemma = word;
            } else {
                lemma = LemmaDictionary.getInstance(activity).lookupLemma(word.toLowerCase());
                if (lemma != null && WordDatabase.getInstance(activity).getWordByLemmaExact(lemma.toLowerCase()) == null) {
                    lemma = null;
                }
            }
            // The first-character check keeps spaces and punctuation from getting a span, even if
            // a lookup returned something for them.
            if (lemma != null && lemma.length() > 0 && Character.isLetterOrDigit(word.charAt(0))) {
                spannable.setSpan(
                        new ClickSpan(activity,
                                linkTextColor, activity.getResources().getColor(R.color.white),
                                clickedTextColor, lemma), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
            end = iterator.next();
        }
    }

    public static int getDrawableId(Context context, String name) {
        try {
            // getIdentifier returns 0 when no drawable has that name; -1 comes back only when a
            // call throws.
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getStringId(Context context, String name) {
        try {
            return context.getApplicationContext().getResources().getIdentifier(name, "string", context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns {0, 1, …, 136}, which is 137 entries.
     */
    public static int[] buildSequentialArray() {
        int[] array = new int[137];
        for (int i = 0; i < array.length; i++) {
            array[i] = i;
        }
        return array;
    }

    public static String getFirstGuidePageKey(Context context) {
        // readVersionInfo must run first because appVersionCode is a static field it fills.
        // Example: with version code 42 the key is "first_guide_page42", so each app version gets
        // its own key.
        UpdateManager.readVersionInfo(context);
        return "first_guide_page" + UpdateManager.appVersionCode;
    }


    public static BookType getGradeLevel(Context context) {
        if (AppPreferences.getWordBookIndex(context) != -1) {
            return resolveNceOrSchoolLevel(context);
        } else if (AppPreferences.getPhraseBookIndex(context) != -1) {
            return resolveAbroadLevel(context);
        }
        return BookType.COLLEGE;
    }


    /**
     * Word-book indices 11 to 14 map to NCE1 to NCE4. The listed ids map to ABROAD, and
     * binarySearch only works because that array is sorted. Any other book's database level is
     * compared with the JUNIOR and SENIOR word counts, and COLLEGE is the fallback.
     */
    private static BookType resolveNceOrSchoolLevel(Context context) {
        // sorted, searched with binarySearch below
        final int[] globalWordIds = new int[]{8, 9, 112, 113, 114, 115, 133, 134, 135, 136};
        int wordBookIndex = AppPreferences.getWordBookIndex(context);
        BookType type;
        if (wordBookIndex == 11) {
            type = BookType.NCE1;
        } else if (wordBookIndex == 12) {
            type = BookType.NCE2;
        } else if (wordBookIndex == 13) {
            type = BookType.NCE3;
        } else if (wordBookIndex == 14) {
            type = BookType.NCE4;
        } else if (Arrays.binarySearch(globalWordIds, wordBookIndex) >= 0) {
            type = BookType.ABROAD;
        } else {
            int level = WordDatabase.getInstance(context).
                    getBookLevel(wordBookIndex);
            if (level == BookLevel.JUNIOR.wordCount) {
                type = BookType.JUNIOR;
            } else if (level == BookLevel.SENIOR.wordCount) {
                type = BookType.SENIOR;
            } else {
                type = BookType.COLLEGE;
            }
        }
        return type;
    }


    /**
     * Phrase-book index 18 maps to JUNIOR, 19 to SENIOR, and 108 or 110 to ABROAD; any other
     * index, including ones not listed here, gives COLLEGE.
     */
    private static BookType resolveAbroadLevel(Context context) {
        BookType type;
        int phraseIndex = AppPreferences.getPhraseBookIndex(context);
        if (phraseIndex == 18) {
            type = BookType.JUNIOR;
        } else if (phraseIndex == 19) {
            type = BookType.SENIOR;
        } else if (phraseIndex == 108 || phraseIndex == 110) {
            type = BookType.ABROAD;
        } else {
            type = BookType.COLLEGE;
        }
        return type;
    }
}
