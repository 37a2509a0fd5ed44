/*
 * Failure path for image loading: it closes the progress dialog and shows the default image
 * resource in place of the picture.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

class ImageFailTask implements Runnable {
    final ImageLoader2 loader;

    ImageFailTask(ImageLoader2 imageLoader2) {
        this.loader = imageLoader2;
    }

    @Override
    public void run() {
        loader.activity.progressDialog.dismiss();
        loader.activity.imageView.setImageResource(loader.activity.defaultImageResId);
    }
}
