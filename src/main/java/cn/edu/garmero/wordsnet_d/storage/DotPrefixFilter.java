/*
 * Filename filter that accepts names starting with the prefix plus a dot, so w_12 matches w_12.png
 * but not w_123.png.
 */
package cn.edu.garmero.wordsnet_d.storage;

import java.io.File;
import java.io.FilenameFilter;

class DotPrefixFilter implements FilenameFilter {
    final PicCache owner;
    final String prefix;

    DotPrefixFilter(PicCache owner, String prefix) {
        this.owner = owner;

        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith(prefix + ".");
    }
}
