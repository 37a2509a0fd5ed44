/*
 * Lookup tables that turn Easemob enum constants into small case numbers for switch statements.
 * Message types TXT and IMAGE map to 1 and 2. The notifier events new message, delivery ack, read
 * ack and offline message map to 1 through 4. Both arrays are indexed by ordinal, and every other
 * constant stays 0.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;

class EMSwitchMaps {
    static final int[] $SwitchMap$com$easemob$chat$EMMessage$Type = new int[EMMessage.Type.values().length];
    static final int[] $SwitchMap$com$easemob$EMNotifierEvent$Event;

    static {
        // Each assignment is guarded so that, if the enum lacks that constant at run time,
        // NoSuchFieldError leaves the slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.TXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$easemob$EMNotifierEvent$Event = new int[EMNotifierEvent.Event.values().length];
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventDeliveryAck.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventReadAck.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventOfflineMessage.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
