/*
 * Counts a RiseNumTextView's number toward targetNumber with a what 1 message that reposts itself.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.os.Handler;
import android.os.Message;

class RiseNumHandler extends Handler {
    final RiseNumTextView view;

    RiseNumHandler(RiseNumTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each pass shows currentNumber, adds step·direction and reposts after 30 ms.
                // Example: step 10, direction 1, start 0 and target 25 show 0, 10 and 20; then 30
                // fails the test, so 25 is shown and endListener.onClick2() runs.
                if (view.direction * view.currentNumber < view.targetNumber) {
                    view.running = true;
                    view.setText(view.numberFormat.format(view.currentNumber));
                    view.currentNumber += view.step * view.direction;
                    view.handler.sendEmptyMessageDelayed(1, 30);
                } else {
                    view.setText(view.numberFormat.format(view.targetNumber));
                    view.endListener.onClick2();
                }
                break;
            default:
                break;
        }
    }
}
