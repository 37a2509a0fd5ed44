/*
 * doInBackground parses on a worker thread and returns null on any failure; onPostExecute runs on
 * the UI thread and hands only a non-null result to the view.
 */
package com.dalvelix.pyrus.lib.svg;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Parses an SVG raw resource off the UI thread and shows it in the view; a resource that does not
 * parse is logged and leaves the view as it was.
 */
class LoadResourceTask extends AsyncTask<Integer, Integer, SVG> {
	private final SVGImageView view;

	LoadResourceTask(SVGImageView view) {
		this.view = view;
	}

	@Override
	protected SVG doInBackground(Integer... resourceId) {
		try {
			return new SVG(com.caverock.androidsvg.SVG.getFromResource(view.getContext(), resourceId[0]));
		} catch (Exception e) {
			// The id is logged in hexadecimal, the form used for resource ids.
			Log.e("SVGImageView", "Error loading resource 0x" + Integer.toHexString(resourceId[0]) + ": " + e.getMessage());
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
