// Replacement for the Easemob chat SDK 2.x (in-process chat service): an image message's content.
// The sender's body names the picked file; the service stores a copy and gives its address as the
// remote url; a recipient's body names where the image is saved once fetched from there.
package com.easemob.chat;

import com.easemob.util.PathUtil;

import java.io.File;

public class ImageMessageBody extends MessageBody {

    private String localUrl;
    String remoteUrl;

    public ImageMessageBody(File imageFile) {
        this.localUrl = imageFile.getAbsolutePath();
    }

    private ImageMessageBody() {
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getFileName() {
        String path = remoteUrl != null ? remoteUrl : localUrl;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    MessageBody copyForReceiver() {
        ImageMessageBody copy = new ImageMessageBody();
        copy.remoteUrl = remoteUrl;
        copy.localUrl = PathUtil.getInstance().getImagePath() + "/" + getFileName();
        return copy;
    }

    @Override
    public String toString() {
        return "image:" + getFileName();
    }
}
