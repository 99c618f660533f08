/*
 * Pairs a category string with its list of ShortVideoItem entries; the list is null when unset.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class VideoCourseBean implements Serializable {

    private String category;
    private List<ShortVideoItem> video;

    public String getCategory() {
        return category;
    }

    public List<ShortVideoItem> getVideo() {
        return video;
    }
}
