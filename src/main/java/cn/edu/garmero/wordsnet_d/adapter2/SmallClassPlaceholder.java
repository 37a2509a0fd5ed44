/*
 * Declares an empty package-private class with no members.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

class SmallClassPlaceholder {
}
