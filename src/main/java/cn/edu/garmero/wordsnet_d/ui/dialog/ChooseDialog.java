/*
 * Builds and shows a picker anchored to the bottom of the screen, with one button per item plus a
 * cancel text. The current item is styled green and the others gray. Each item button passes its
 * index to the DialogCallback through ChooseItemClickListener, and the cancel text dismisses the
 * dialog and clears the dialog field. ChooseDialogCallback turns that index into an onChoosed call
 * and dismisses the dialog unless onChoosed asks for it to stay open.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

import cn.edu.garmero.wordsnet_d.R;

public class ChooseDialog {

    /**
     * Shared with the listeners, which read it when a click happens rather than when they are
     * created; the cancel listener sets it to null.
     */
    Dialog dialog;

    /**
     * 显示选择框
     *
     * @param current 当前被选中
     */
    public ChooseDialog(Context context, CharSequence[] items, int current, DialogCallback listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.window_choose, null);
        // A new instance always starts with dialog null, so this branch always runs inside the
        // constructor.
        if (dialog == null) {
            LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.window_choose_button_layout);
            for (int i = 0; i < items.length; i++) {
                Button button;
                // If current lies outside 0 to items.length - 1, for example -1, every button is
                // gray.
                if (i == current) {
                    button = (Button) LayoutInflater.from(context).inflate(R.layout.button_green, null);
                } else {
                    button = (Button) LayoutInflater.from(context).inflate(R.layout.button_gray, null);
                }
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Adds 10dp above and below each button, converted to pixels for the device
                // density.
                buttonParams.setMargins(0, DensityUtil.dp2px(context, 10.0F), 0, DensityUtil.dp2px(context, 10.0F));
                button.setLayoutParams(buttonParams);
                button.setText(items[i]);
                button.setOnClickListener(new ChooseItemClickListener(this, listener, i));
                buttonLayout.addView(button);
            }
            TextView tv = (TextView) view.findViewById(R.id.logout_cancle_button);
            tv.setOnClickListener(new ChooseCancelClickListener(this));
            // Makes the sheet at least as wide as the screen.
            view.setMinimumWidth(ScreenUtils.getScreenWidth(context));
            dialog = new Dialog(context, R.style.animation_for_share_dialog);
            final Window dialogWindow = dialog.getWindow();
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Together with Gravity.BOTTOM these offsets anchor the window at the bottom;
            // onWindowAttributesChanged applies the edited attributes to the dialog.
            lp.x = 0;
            lp.y = -1000;
            lp.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(lp);
            dialog.setContentView(view);
        }

        dialog.show();
    }

    /**
     * Callback that tells whether the first item (the default choice) was taken.
     */
    public static abstract class ChooseDialogCallback implements DialogCallback {

        /**
         * @return true to keep the dialog open
         */
        public abstract boolean onChoosed(DialogInterface dialog, int which, boolean isOkOrButton1Clicked);

        @Override
        public void onItemClick(Dialog dialog, int which) {
            // which is 0 only for the first item, so isOkOrButton1Clicked is true only then; if
            // onChoosed returns true, the dialog stays open.
            if (!onChoosed(dialog, which, which == 0)) {
                dialog.dismiss();
            }
        }
    }
}
