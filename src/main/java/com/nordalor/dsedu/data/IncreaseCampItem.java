/*
 * Read-only camp entry with ids, share picture, title, begin and end times, type, periods and card
 * count.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class IncreaseCampItem implements Serializable {

    private int id;
    private int campId;
    private String sharePic;
    private String campTitle;
    /**
     * beginTime and endTime are longs that read as 0 when unset, so a missing time cannot be told
     * from zero.
     */
    private long beginTime;
    private long endTime;
    /**
     * type is a String, while periods and cardCount are ints that default to 0.
     */
    private String type;
    private int periods;
    private int cardCount;

    public int getId() {
        return id;
    }

    public int getCampId() {
        return campId;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getCampTitle() {
        return campTitle;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getType() {
        return type;
    }

    public int getPeriods() {
        return periods;
    }

    public int getCardCount() {
        return cardCount;
    }
}
