// Replacement for the Easemob chat SDK 2.x utilities: where the chat keeps its files, under the
// app's files directory.
package com.easemob.util;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {

    private static PathUtil instance;

    private final File root;

    private PathUtil(File root) {
        this.root = root;
    }

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil(new File(EMChat.getInstance().getAppContext().getFilesDir(), "chat"));
        }
        return instance;
    }

    /** The folder chat images are saved in; made if missing. */
    public File getImagePath() {
        File dir = new File(root, "image");
        dir.mkdirs();
        return dir;
    }
}
