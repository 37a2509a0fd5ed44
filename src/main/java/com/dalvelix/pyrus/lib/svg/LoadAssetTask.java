/*
 * doInBackground parses on a worker thread and returns null on any failure; onPostExecute runs on
 * the UI thread and hands only a non-null result to the view.
 */
package com.dalvelix.pyrus.lib.svg;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Parses an SVG file from the app's assets off the UI thread and shows it in the view; a file that
 * is missing or does not parse is logged and leaves the view as it was.
 */
class LoadAssetTask extends AsyncTask<String, Integer, SVG> {
	private final SVGImageView view;

	LoadAssetTask(SVGImageView view) {
		this.view = view;
	}

	@Override
	protected SVG doInBackground(String... filename) {
		try {
			// Only the first file name is used; any further arguments are ignored.
			return new SVG(com.caverock.androidsvg.SVG.getFromAsset(view.getContext().getAssets(), filename[0]));
		} catch (Exception e) {
			Log.e("SVGImageView", "Error loading file " + filename[0] + ": " + e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(SVG svg) {
		if (svg != null) {
			view.setSVG(svg);
		}
	}
}
