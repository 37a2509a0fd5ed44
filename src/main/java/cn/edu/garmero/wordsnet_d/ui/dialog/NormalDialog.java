/*
 * Builds a prompt dialog from the shared normal-dialog layout, with an optional title, a message
 * and either a single button or a left and right pair. Each button gets its own click listener
 * that reports its index to the DialogCallback, and the finished PopupDialog can be closed with
 * the back key or by a touch outside.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;

/**
 * 普通提示对话框：标题、内容和一到两个按钮，按钮的序号交给回调。
 * 一个按钮时它的序号是0；两个按钮时左边是0，右边是1。
 */
public class NormalDialog {

    /**
     * Public so callers can dismiss or inspect the dialog after show().
     */
    public Dialog dialog;

    public NormalDialog(Context context, String[] buttons, DialogCallback listener, String title, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_normal, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        TextView contentView = (TextView) view.findViewById(R.id.dialog_content);
        LinearLayout twoBtnLayout = (LinearLayout) view.findViewById(R.id.two_btn_layout);
        Button gotIt = (Button) view.findViewById(R.id.got_it);
        Button leftButton = (Button) view.findViewById(R.id.dialog_btn_cancel);
        Button rightButton = (Button) view.findViewById(R.id.dialog_btn_ok);

        // A null title hides the title view; any other value, even an empty one, is shown.
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        contentView.setText(message);

        // Exactly one entry gives the single wide button. Any other length uses the two-button row
        // and reads buttons[0] and buttons[1], so the array must hold one entry or at least two,
        // and entries after the second are ignored.
        if (buttons.length == 1) {
            twoBtnLayout.setVisibility(View.GONE);
            gotIt.setVisibility(View.VISIBLE);
            gotIt.setText(buttons[0]);
            gotIt.setOnClickListener(new SecondItemClickListener(this, listener));
        } else {
            gotIt.setVisibility(View.GONE);
            twoBtnLayout.setVisibility(View.VISIBLE);
            leftButton.setText(buttons[0]);
            rightButton.setText(buttons[1]);
            leftButton.setOnClickListener(new FirstItemClickListener(this, listener));
            rightButton.setOnClickListener(new LastItemClickListener(this, listener));
        }

        // The last argument lets the back key cancel the dialog, and the next line also lets a
        // touch outside close it.
        dialog = new PopupDialog(context, view, R.style.mydialog, true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        dialog.show();
    }
}
