/*
 * Caches a book row's name and count views so BookGridAdapter can reuse them.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.TextView;

class BookItemHolder {
    TextView nameView;
    TextView countView;
}
