package cn.edu.garmero.wordsnet_d;

public final class R {

}
