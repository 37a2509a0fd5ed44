/*
 * Maps each named array resource of the app to its integer id as a public static final int
 * constant: the book_ entries, the book_classify_ lists, phrase_book and the two school index
 * lists. The class is final and stateless. All values share type byte 0x0c under package 0x7f, so
 * only the low 16 bits tell them apart.
 */
package cn.edu.garmero.wordsnet_d;

public final class R$array {
    /**
     * Entry indices count up by one in field order, from 0x0000 here to 0x0027 at phrase_book,
     * giving 40 ids.
     */
    public static final int book_0=0x7f0c0000;
    public static final int book_1=0x7f0c0001;
    public static final int book_100=0x7f0c0002;
    public static final int book_101=0x7f0c0003;
    public static final int book_102=0x7f0c0004;
    public static final int book_103=0x7f0c0005;
    public static final int book_104=0x7f0c0006;
    public static final int book_105=0x7f0c0007;
    public static final int book_106=0x7f0c0008;
    public static final int book_107=0x7f0c0009;
    public static final int book_108=0x7f0c000a;
    /**
     * Fields are ordered as strings, not as numbers: book_108 takes entry 0x000a and book_2 comes
     * next at 0x000b. Adding a book number to a base id therefore gives the wrong array; code has
     * to name the field.
     */
    public static final int book_2=0x7f0c000b;
    public static final int book_3=0x7f0c000c;
    public static final int book_300=0x7f0c000d;
    public static final int book_300_hidden_paid=0x7f0c000e;
    public static final int book_301=0x7f0c000f;
    public static final int book_301_hidden_paid=0x7f0c0010;
    public static final int book_302=0x7f0c0011;
    public static final int book_303=0x7f0c0012;
    public static final int book_304=0x7f0c0013;
    public static final int book_304_hidden_paid=0x7f0c0014;
    public static final int book_305=0x7f0c0015;
    public static final int book_4=0x7f0c0016;
    public static final int book_4_hidden_paid=0x7f0c0017;
    public static final int book_5=0x7f0c0018;
    public static final int book_5_hidden_paid=0x7f0c0019;
    public static final int book_6=0x7f0c001a;
    public static final int book_6_hidden_paid=0x7f0c001b;
    public static final int book_7=0x7f0c001c;
    public static final int book_classify_adv=0x7f0c001d;
    public static final int book_classify_base=0x7f0c001e;
    public static final int book_classify_game_cet4=0x7f0c001f;
    public static final int book_classify_game_cet6=0x7f0c0020;
    public static final int book_classify_game_chu_zhong=0x7f0c0021;
    public static final int book_classify_game_chuguo_kaoyan=0x7f0c0022;
    public static final int book_classify_game_gao_zhong=0x7f0c0023;
    public static final int book_classify_phrase=0x7f0c0024;
    public static final int middle_school_phrase_book_index=0x7f0c0025;
    public static final int middle_school_word_book_index=0x7f0c0026;
    public static final int phrase_book=0x7f0c0027;
}
