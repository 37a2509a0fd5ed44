/*
 * Turns typed text into the filter text the suggestion adapter sees, and turns a picked suggestion
 * back into a full address. Every constructor runs init, so the adapter, the one-character
 * threshold and the focus listener are set however the view is created.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Email field that offers the common mail domains once a name is typed: the suggestions match
 * what follows the "@", and picking one completes the address.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String[] EMAIL_SUFFIXES = {
            "@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com",
            "@yeah.net", "@139.com", "@gmail.com", "@hotmail.com", "@outlook.com"
    };

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setAdapter(new EmailSuggestionAdapter(this, context, R.layout.view_email_item, EMAIL_SUFFIXES));
        setThreshold(1);
        setOnFocusChangeListener(new EmailFocusListener(this, context));
    }

    /**
     * The suggestions are the domains; only the part from the "@" on filters them.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String input = text.toString();
        // Empty text, such as after the field is cleared, hides any open list instead of
        // filtering.
        if ("".equals(input)) {
            dismissDropDown();
            return;
        }
        int index = input.indexOf("@");
        // Typing tom gives the filter text @, and tom@g gives @g; only the first @ is looked up,
        // so tom@g@x gives @g@x.
        super.performFiltering(index == -1 ? "@" : input.substring(index), keyCode);
    }

    /**
     * A picked domain replaces whatever followed the name.
     */
    @Override
    protected void replaceText(CharSequence text) {
        String input = getText().toString();
        int index = input.indexOf("@");
        String name = index == -1 ? input : input.substring(0, index);
        super.replaceText(name + text);
    }
}
