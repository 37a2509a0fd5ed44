/*
 * Package-private class that declares no fields or methods.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

class EmptyItem {
}
