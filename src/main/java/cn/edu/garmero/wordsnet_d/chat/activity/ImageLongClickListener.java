/*
 * A long press on the big image opens ContextMenuActivity with type extra 1315, for a result under
 * request code 3. Returning false leaves the long click unconsumed.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.content.Intent;
import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
    final ShowBigImageActivity activity;

    ImageLongClickListener(ShowBigImageActivity showBigImageActivity) {
        this.activity = showBigImageActivity;
    }

    @Override
    public boolean onLongClick(View view)
    {
        activity.startActivityForResult(new Intent(activity, ContextMenuActivity.class).putExtra("type", 1315), 3);
        return false;
    }
}
