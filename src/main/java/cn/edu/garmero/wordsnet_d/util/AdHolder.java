/*
 * Holds one AdLoader so Youdao click handling can reach its fields.
 */
package cn.edu.garmero.wordsnet_d.util;

/**
 * Ties a loaded Youdao ad's click handling to the loader that showed it (its ad view, mode and
 * context).
 */
class AdHolder {
    final AdLoader loader;

    AdHolder(AdLoader loader) {
        this.loader = loader;
    }
}
