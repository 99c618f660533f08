/*
 * Public-field history entry holding ids plus embedded BookItem, AudioItem and CampItem objects,
 * each null unless set.
 */
package com.nordalor.dsedu.data;

public class HistoryItem {

    public long bookId;
    public long catalogId;
    public long createTime;
    public long playTime;
    public String type;
    public String catalogName;
    public BookItem book;
    public int frontUserId;
    public int id;
    public int shortAudioId;
    public AudioItem shortAudio;
    public CampItem camp;


}
