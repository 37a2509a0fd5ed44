/*
 * Displays one chat image full screen. A bitmap already in BitmapCache under the local path is
 * shown at once; otherwise ImageLoader2 loads or downloads it and fills this activity's fields.
 * Tap and long-press go to listener classes that receive this activity. A save chosen from the
 * context menu comes back through onActivityResult, which writes the current bitmap to the system
 * gallery.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.chat.utils.BitmapCache;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图：本地有图片时直接显示，否则先下载；单击关闭，长按可保存
 */
public class ShowBigImageActivity extends Activity {

    static final int REQUEST_CODE_CONTEXT_MENU = 3;
    /**
     * ContextMenuActivity returns this constant when its save button is clicked.
     */
    static final int RESULT_CODE_SAVE = 1;

    PhotoView imageView;
    ProgressDialog progressDialog;
    Bitmap bitmap;
    String localFilePath;
    int defaultImageResId = R.drawable.chat_default_image;
    boolean isDownloaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_show_big_image);
        imageView = (PhotoView) findViewById(R.id.image);
        imageView.setOnViewTapListener(new PhotoTapFinishListener(this));
        imageView.setOnLongClickListener(new ImageLongClickListener(this));

        String localUrl = getIntent().getStringExtra("localUrl");
        String remotePath = getIntent().getStringExtra("remotepath");
        // The cache key is the plain local path, unlike the message list's thumbnails, which use a
        // "th" prefix.
        Bitmap cached = localUrl == null ? null : BitmapCache.getInstance().getBitmap(localUrl);
        if (cached != null) {
            localFilePath = localUrl;
            bitmap = cached;
            imageView.setImageBitmap(cached);
            isDownloaded = true;
        } else {
            new ImageLoader2(this).load(localUrl, remotePath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && resultCode == RESULT_CODE_SAVE) {
            // No bitmap has been set yet, so there is nothing to save.
            if (bitmap == null) {
                return;
            }
            // 保存到系统相册
            String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                    "chat_" + System.currentTimeMillis(), null);
            // insertImage returns null when the gallery insert fails.
            Toast.makeText(this, uri != null ? "图片已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Without setResult the caller gets RESULT_CANCELED; RESULT_OK is sent only when
        // isDownloaded is set.
        if (isDownloaded) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
