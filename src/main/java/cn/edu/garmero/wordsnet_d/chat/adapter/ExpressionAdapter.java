/*
 * Turns each expression name into a grid cell by looking up a drawable named "chat_" plus the
 * name. It reuses the row view when one is offered.
 */
package cn.edu.garmero.wordsnet_d.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

/**
 * 表情面板：每项是SmileUtils中的表情字段名，或"delete_expression"（删除键）
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, List<String> names) {
        super(context, R.layout.chat_row_expression, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_row_expression, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        // Resolved by name at runtime: "delete_expression" looks up chat_delete_expression.
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getContext().getResources().getIdentifier("chat_" + getItem(position), "drawable",
                getContext().getPackageName());
        imageView.setImageResource(resId);
        return convertView;
    }
}
