/*
 * Lists the built-in lock-screen wallpapers in a grid. WallpaperAdapter gets its images from
 * getThumbnail, which decodes each resource only on first request and caches the result per
 * position. Item clicks go to WallpaperItemClickListener, which receives this activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.widget.GridView;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

public class DefaultWallpaperSelectActivity extends TitleBarActivity {
	private GridView gridView;
	int[] wallpaperIds = new int[] {R.drawable.lock_screen_bg0, R.drawable.lock_screen_bg1, R.drawable.lock_screen_bg2,
									R.drawable.lock_screen_bg3, R.drawable.lock_screen_bg5, R.drawable.lock_screen_bg6,
									R.drawable.lock_screen_bg7, R.drawable.lock_screen_bg8, R.drawable.lock_screen_bg10,
									R.drawable.lock_screen_bg11, R.drawable.lock_screen_bg12
	};
	/**
	 * This initializer depends on wallpaperIds being declared above it; field initializers run in
	 * source order, so moving this line up would read a null array.
	 */
	private Bitmap[] thumbnails = new Bitmap[wallpaperIds.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle2("推荐壁纸");
		setContentView(R.layout.activity_default_wallpaper_select);
		gridView = (GridView) findViewById(R.id.default_wallpaper_select_gridView);
		gridView.setAdapter(new WallpaperAdapter(this, this));
		gridView.setOnItemClickListener(new WallpaperItemClickListener(this));
	}

	/**
	 * The position must be an index into wallpaperIds, from 0 to 10 for these eleven entries.
	 */
	Bitmap getThumbnail(int position) {
		if(thumbnails[position] == null) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), wallpaperIds[position]);
			// The full-size decode is used only to crop a 100×178 thumbnail; only the thumbnail is
			// kept in the cache array.
			thumbnails[position] = ThumbnailUtils.extractThumbnail(bitmap, 100, 178);
		}
		return thumbnails[position];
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
