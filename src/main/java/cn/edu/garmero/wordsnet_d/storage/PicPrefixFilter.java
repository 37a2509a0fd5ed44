package cn.edu.garmero.wordsnet_d.storage;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A plain prefix match: "w_12" also matches "w_123", unlike DotPrefixFilter.
 */
class PicPrefixFilter implements FilenameFilter{
    final PicCache owner;
    final String prefix;

    PicPrefixFilter(PicCache owner, String prefix) {
        this.owner = owner;

        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith(prefix);
    }
}
