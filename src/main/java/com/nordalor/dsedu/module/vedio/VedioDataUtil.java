/*
 * Holds playback state in static fields for the whole process: the current audio item list, the
 * index of the item to switch to, and a speed value.
 */
package com.nordalor.dsedu.module.vedio;

import com.nordalor.dsedu.data.AudioItem;

import java.util.List;

public class VedioDataUtil {

    private static List<AudioItem> sAudioItems;
    private static int sSwitchIndex;
    private static int sSpeed = 0;

    public static List<AudioItem> getAudioItems() {
        return sAudioItems;
    }

    public static void setAudioItems(List<AudioItem> audioItems, AudioItem switchItem) {
        sAudioItems = audioItems;
        if (sAudioItems != null) {
            // indexOf returns -1 when switchItem is not in the list, so getSwitchIndex can return
            // -1.
            sSwitchIndex = sAudioItems.indexOf(switchItem);
        } else {
            sSwitchIndex = 0;
        }
    }

    /**
     * Only the list is dropped. sSwitchIndex and sSpeed keep their last values until they are set
     * again.
     */
    public static void clear() {
        if (sAudioItems != null) {
            sAudioItems = null;
        }
    }

    public static int getSwitchIndex() {
        return sSwitchIndex;
    }

    public static int getSpeed() {
        return sSpeed;
    }

    public static void setSpeed(int speed) {
        VedioDataUtil.sSpeed = speed;
    }
}
