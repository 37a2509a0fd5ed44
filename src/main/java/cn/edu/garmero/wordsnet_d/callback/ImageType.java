/*
 * Four image-kind constants; their ordinals follow declaration order and start at zero.
 */
package cn.edu.garmero.wordsnet_d.callback;

public enum ImageType {
    PUNCH,
    AVATAR,
    WEALTH,
    BOUGHT
}
