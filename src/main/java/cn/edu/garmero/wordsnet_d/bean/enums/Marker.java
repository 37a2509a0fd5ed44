/*
 * Empty class with no fields or methods; only the type itself exists.
 */
package cn.edu.garmero.wordsnet_d.bean.enums;

public class Marker {
}
