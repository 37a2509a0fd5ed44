package cn.edu.garmero.wordsnet_d.chat.photoview;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Tap on a photo view, outside or inside the photo: onViewTap(View, float x, float y). It is
 * PhotoView's own listener, so it can be given straight to PhotoView.setOnViewTapListener.
 */
public interface OnViewTapListener extends PhotoViewAttacher.OnViewTapListener {
}
