/*
 * doInBackground parses the first stream on a worker thread and returns null on any failure;
 * onPostExecute runs on the UI thread and hands only a non-null result to the view.
 */
package com.dalvelix.pyrus.lib.svg;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses SVG from an open stream off the UI thread, closes the stream, and shows the result in the
 * view; content that does not parse is logged and leaves the view as it was.
 */
class LoadStreamTask extends AsyncTask<InputStream, Integer, SVG> {
	private final SVGImageView view;

	LoadStreamTask(SVGImageView view) {
		this.view = view;
	}

	@Override
	protected SVG doInBackground(InputStream... is) {
		try {
			return new SVG(com.caverock.androidsvg.SVG.getFromInputStream(is[0]));
		} catch (Exception e) {
			Log.e("SVGImageView", "Parse error loading URI: " + e.getMessage());
		} finally {
			// The finally block closes the stream whether parsing succeeded or failed, so callers
			// must not use it after executing the task.
			try {
				is[0].close();
			} catch (IOException e) {
				// nothing more to do with this stream
			}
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
