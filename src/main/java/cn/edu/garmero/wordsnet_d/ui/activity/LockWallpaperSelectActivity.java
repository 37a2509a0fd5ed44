/*
 * Lets the user choose the lock-screen wallpaper and previews the current choice. The stored
 * choice is "default", "system" or an image URI, and each is loaded in its own way. Three text
 * buttons delegate the choosing to their click listeners. Results arrive through onActivityResult.
 * Request code 2 carries a picked image, which is resized, saved and previewed, and request code 3
 * resets the preview to the bundled default.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

public class LockWallpaperSelectActivity extends TitleBarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LockWallpaperSelectActivity.class);
        context.startActivity(intent);
    }

    ImageView wallpaperView;
    private TextView defaultPaperText, myPaperText, systemPaperText;

    /**
     * For request code 2, three cases stop early: a result of 0 (cancelled), any result other than
     * OK, and a missing image URI. The picked image is resized, and a null result shows a failure
     * toast. Otherwise the image is saved and the preview reloads from the path held in
     * preferences rather than from the picked URI.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent imageReturnedIntent) {
        switch (requestCode) {
            case 2:
                if (resultCode == 0) {
                    break;
                }
                if (resultCode != RESULT_OK)
                    break;
                Uri selectedImage = imageReturnedIntent.getData();
                if (selectedImage == null)
                    break;
                try {
                    Bitmap bitmap = BitmapUtils2.resizeBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage), this);
                    if (bitmap == null) {
                        Toast.makeText(this,
                                "图像处理失败，请选择大小合适的图像",
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    BitmapUtils2.saveWallpaper(bitmap, this);
                    Uri toPath = Uri.parse(AppPreferences.getLockScreenWallpaper(this));
                    // ImageView skips reloading when given the URI it already shows, so clearing
                    // it first forces the newly saved file to be read.
                    wallpaperView.setImageURI(null);
                    wallpaperView.setImageURI(toPath);
                } catch (Exception | OutOfMemoryError e) {
                    Toast.makeText(this,
                            "图像处理失败，请选择大小合适的图像", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case 3:
                // Only an OK result resets the preview to the bundled default image. Any other
                // result leaves the preview unchanged.
                if (resultCode == RESULT_OK)
                    wallpaperView.setImageResource(AppPreferences.getDefaultWallpaperImg(this));

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("锁屏壁纸更换");
        setContentView(R.layout.activity_lock_wallpaper_select);
        // Despite its name, onClick2 only finds the views. It must run before onRefresh, which
        // uses every one of them.
        onClick2();
        onRefresh();
    }

    private void onClick2() {
        wallpaperView = (ImageView) findViewById(R.id.wallpaper);
        defaultPaperText = (TextView) findViewById(R.id.default_paper);
        myPaperText = (TextView) findViewById(R.id.my_paper);
        systemPaperText = (TextView) findViewById(R.id.system_paper);

    }

    /**
     * Shows the stored wallpaper choice in the preview, then attaches one listener to each choice
     * button. Any value other than "default" or "system" is parsed as a URI.
     */
    private void onRefresh() {
        String curPic = AppPreferences.getLockScreenWallpaper(this);
        if (curPic.equals("default")) {
            wallpaperView.setImageResource(AppPreferences.getDefaultWallpaperImg(this));
        } else if (curPic.equals("system")) {
            wallpaperView.setImageDrawable(BitmapUtils2.loadSystemWallpaper(this, false));
        } else {
            Uri toPath = Uri.parse(curPic);
            wallpaperView.setImageURI(toPath);
        }
        defaultPaperText.setOnClickListener(new DefaultWallpaperClickListener(this));

        myPaperText.setOnClickListener(new MyWallpaperClickListener(this));

        systemPaperText.setOnClickListener(new SystemWallpaperClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
