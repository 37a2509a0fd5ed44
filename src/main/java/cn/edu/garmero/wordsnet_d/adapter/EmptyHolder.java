/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.edu.garmero.wordsnet_d.adapter;

class EmptyHolder {

}
