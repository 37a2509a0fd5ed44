/*
 * Lookup tables that map chat event and message-type enum ordinals to small case numbers for
 * switch statements: new message maps to 1, image to 1 and voice to 2. Every other constant maps
 * to 0. A constant missing from the loaded library is skipped through the caught NoSuchFieldError.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;

class MessageTypeSwitchMap {
    static final int[] $SwitchMap$com$easemob$EMNotifierEvent$Event = new int[EMNotifierEvent.Event.values().length];
    static final int[] $SwitchMap$com$easemob$chat$EMMessage$Type;

    static {
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$easemob$chat$EMMessage$Type = new int[EMMessage.Type.values().length];
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.VOICE.ordinal()] = 2;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
