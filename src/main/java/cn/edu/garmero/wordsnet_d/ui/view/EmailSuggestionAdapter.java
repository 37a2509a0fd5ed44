package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

class EmailSuggestionAdapter extends ArrayAdapter<String> {

    final EmailAutoCompleteTextView emailView;

    public EmailSuggestionAdapter(EmailAutoCompleteTextView emailView, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.emailView = emailView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused; only a missing one is inflated, with no parent attached.
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_email_item, null);
        final TextView tv = (TextView) view.findViewById(R.id.tv);
        String email = emailView.getText().toString();
        int index = email.indexOf("@");
        String name = email;
        if (index != -1) {
            name = email.substring(0, index);
        }
        tv.setText(name + getItem(position));
        return view;
    }
}
