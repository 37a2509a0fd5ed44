/*
 * Holds the integer resource ids of the app's animation resources as public static final int
 * constants, one per animation name, for code that loads or applies an animation by id. The class
 * is final and has no methods or state. Each value is a compile-time constant, so Java copies it
 * into any class that reads it, and a changed value only takes effect in those callers once they
 * are recompiled.
 */
package cn.edu.garmero.wordsnet_d;

public final class R$anim {
    /**
     * Each id follows the Android resource id layout 0xPPTTEEEE: the package byte is 0x7f for the
     * app's own resources, the type byte is 0x04 for every constant here, and the low 16 bits are
     * an entry index. For example, abc_fade_in decodes to package 0x7f, type 0x04, entry 0.
     */
    public static final int abc_fade_in=0x7f040000;
    public static final int abc_fade_out=0x7f040001;
    public static final int abc_slide_in_bottom=0x7f040002;
    public static final int abc_slide_in_top=0x7f040003;
    public static final int abc_slide_out_bottom=0x7f040004;
    public static final int abc_slide_out_top=0x7f040005;
    public static final int close_exit=0x7f040006;
    public static final int earn_wealth_dialog_enter_anim=0x7f040007;
    public static final int earn_wealth_dialog_exit_anim=0x7f040008;
    public static final int fade_in=0x7f040009;
    public static final int fade_out=0x7f04000a;
    public static final int grow_from_bottom=0x7f04000b;
    public static final int grow_from_bottomleft_to_topright=0x7f04000c;
    public static final int grow_from_bottomright_to_topleft=0x7f04000d;
    public static final int grow_from_top=0x7f04000e;
    public static final int grow_from_topleft_to_bottomright=0x7f04000f;
    public static final int grow_from_topright_to_bottomleft=0x7f040010;
    public static final int lockscreen_guide_down=0x7f040011;
    public static final int lockscreen_guide_left=0x7f040012;
    public static final int lockscreen_guide_up=0x7f040013;
    public static final int num_animation=0x7f040014;
    public static final int open_enter=0x7f040015;
    public static final int popup_window_change_degress_fm_enter=0x7f040016;
    public static final int popup_window_change_degress_fm_exit=0x7f040017;
    public static final int progress_round2=0x7f040018;
    public static final int punch_out_tick_animation=0x7f040019;
    public static final int push_bottom_in=0x7f04001a;
    public static final int push_bottom_out=0x7f04001b;
    public static final int push_top_in=0x7f04001c;
    public static final int push_top_out=0x7f04001d;
    public static final int rotate=0x7f04001e;
    public static final int rotate_bounce_up=0x7f04001f;
    public static final int rotate_self_up_to_down=0x7f040020;
    public static final int shrink_from_bottom=0x7f040021;
    public static final int shrink_from_bottomleft_to_topright=0x7f040022;
    public static final int shrink_from_bottomright_to_topleft=0x7f040023;
    public static final int shrink_from_top=0x7f040024;
    public static final int shrink_from_topleft_to_bottomright=0x7f040025;
    public static final int shrink_from_topright_to_bottomleft=0x7f040026;
    public static final int slide_left_in=0x7f040027;
    public static final int slide_left_out=0x7f040028;
    public static final int slide_right_in=0x7f040029;
    public static final int slide_right_out=0x7f04002a;
    public static final int stay=0x7f04002b;
    public static final int translate_from_bottom=0x7f04002c;
    public static final int voice_from_icon=0x7f04002d;
    public static final int voice_to_icon=0x7f04002e;
    public static final int zoom_in=0x7f04002f;
    /**
     * Entry indices rise by one in field order, from 0x0000 at abc_fade_in to 0x0030 at zoom_out,
     * which gives 49 ids. No two fields share a value, so each name selects a distinct animation.
     */
    public static final int zoom_out=0x7f040030;
}
