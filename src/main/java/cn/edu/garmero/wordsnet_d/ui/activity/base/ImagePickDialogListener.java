/*
 * Handles the image-source dialog: position 0 opens the gallery picker and position 1 the camera.
 * Both use request code 111, so ImagePickerActivity.onActivityResult treats either result alike
 * and crops it.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;

class ImagePickDialogListener implements DialogCallback {

    final ImagePickerActivity owner;

    ImagePickDialogListener(ImagePickerActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                owner.startActivityForResult(intent, 111);
                dialog.dismiss();
                break;
            case 1:
            {
                Intent intentCar = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Stored on the owner so that onActivityResult can use it when the result carries
                // no data URI; createImageUri may return null.
                owner.imageUri = owner.createImageUri();
                intentCar.putExtra(MediaStore.EXTRA_OUTPUT, owner.imageUri);
                owner.startActivityForResult(intentCar, 111);
                dialog.dismiss();
            }
            break;
        }
    }
}
