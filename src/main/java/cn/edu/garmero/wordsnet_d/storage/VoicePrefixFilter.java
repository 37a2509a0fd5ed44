package cn.edu.garmero.wordsnet_d.storage;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A plain prefix match, so a prefix also matches longer names that start with it.
 */
class VoicePrefixFilter implements FilenameFilter {
    final VoiceCache owner;
    final String prefix;

    VoicePrefixFilter(VoiceCache owner, String prefix) {
        this.owner = owner;

        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith(prefix);
    }
}
