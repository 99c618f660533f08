/*
 * Holds one playable audio entry as public serializable fields. It is built either by copying a
 * BookItem's matching fields or from a bare id. The copying constructor also fills cover and title
 * from fallback fields, and it stores the caller's audio type whatever the data is. Equality rests
 * on audioUrl plus createTime, and hashing on audioUrl. Camp membership is checked separately
 * against mCampId and mPid.
 */
package com.nordalor.dsedu.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class AudioItem implements Serializable{
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_CAMP_AUDIO = 3;

    public int bookId;
    public Object categoryIds;
    public int ifPraise;
    public int id;
    public int frontUserId;
    public long createTime;
    public String audioUrl;
    public int deleteFlag;
    public int praiseCount;
    public int commentCount;
    public int audioCatagoryId;
    public int playTimes;
    public String summary;
    public String coverImage;
    public String title;
    public int totalTime;
    public String remark;
    public String orderNum;
    public Object catalogId;
    public int testId;
    public int clockCamp;
    public int ifCollection;
    public int ifPractice;
    public int practiceCard;
    /**
     * The copying constructor never sets this, so it stays null unless assigned afterwards.
     */
    public BookItem book;

    public long beginTime;
    public long endTime;
    public String content;
    public int mPlayType;
    public long unlockTime;
    public int ifVIP;
    public int ifFree;
    public String noRichText;
    public long virtualPlayTimes;
    public int type;
    public float price;
    public float vipPrice;
    public String prefixTitle;
    public String sharePoster;
    public String videoCover;
    public String videoUrl;
    // 前置需求音频标题
    public String firstLevelTitle;

    public int mPlayPosition;
    public int chapterType;
    public int classTypes;
    public int color;
    public String description;
    public int mPacticeState;

    public int mAudioType;
    /**
     * Both default to -1, so isCampEquals(-1, -1) is true for an item whose camp was never
     * assigned.
     */
    public int mCampId = -1;
    public int mPid = -1;

    /**
     * If data is not a BookItem, including null, every copied field keeps its default and only
     * mAudioType is set. Even from a BookItem, ifVIP, ifFree, videoCover, videoUrl and book are
     * not copied.
     */
    public AudioItem(Object data, int audioType) {
        if(data instanceof BookItem){
            BookItem bookItem = (BookItem) data;
            this.categoryIds = bookItem.categoryIds;
            this.ifPraise = bookItem.ifPraise;
            this.id = bookItem.id;
            this.frontUserId = bookItem.frontUserId;
            this.createTime = bookItem.createTime;
            this.audioUrl = bookItem.audioUrl;
            this.bookId = bookItem.bookId;
            this.deleteFlag = bookItem.deleteFlag;
            this.praiseCount = bookItem.praiseCount;
            this.commentCount = bookItem.commentCount;
            this.audioCatagoryId = bookItem.audioCatagoryId;
            this.playTimes = bookItem.playTimes;
            this.summary = bookItem.summary;
            this.coverImage = bookItem.coverImage;
            // An empty or null coverImage falls back to bookCover, which may itself be null.
            if(TextUtils.isEmpty(this.coverImage)){
                this.coverImage = bookItem.bookCover;
            }
            // bookName wins over title: bookName "" with title "Lesson 1" gives "Lesson 1", while
            // bookName "Reading" gives "Reading" whatever title holds.
            this.title = bookItem.bookName;
            if(TextUtils.isEmpty(this.title)){
                this.title = bookItem.title;
            }
            this.totalTime = bookItem.totalTime;
            this.remark = bookItem.remark;
            this.orderNum = bookItem.orderNum;
            this.content = bookItem.content;
            // The book's int catalogId is boxed into an Integer here.
            this.catalogId = bookItem.catalogId;
            this.noRichText = bookItem.noRichText;
            this.virtualPlayTimes = bookItem.virtualPlayTimes;
            this.type = bookItem.type;
            this.price = bookItem.price;
            this.vipPrice = bookItem.vipPrice;
            this.prefixTitle = bookItem.prefixTitle;
            this.sharePoster = bookItem.sharePoster;
            this.firstLevelTitle = bookItem.firstLevelTitle;
            this.classTypes = bookItem.classTypes;
        }
        mAudioType = audioType;
    }

    public boolean isCampEquals(int id, int pid) {
        return (mCampId == id) && (mPid == pid);
    }

    /**
     * Leaves audioUrl null and createTime 0, so equals treats any two items built this way as
     * equal whatever their ids.
     */
    public AudioItem(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        AudioItem audioItem = (AudioItem) o;

        // TextUtils.equals treats two null urls as equal, and the exact getClass check keeps
        // subclasses unequal to this class.
        return TextUtils.equals(audioUrl, audioItem.audioUrl)
                && audioItem.createTime == this.createTime;
    }


    @Override
    public int hashCode() {
        // Uses audioUrl alone, which keeps equal items hashing alike; items that differ only in
        // createTime share a hash but stay unequal.
        return Objects.hash(audioUrl);
    }

    @Override
    public String toString() {
        return "AudioItem{" +
                "bookId=" + bookId +
                ", title='" + title + '\'' +
                ", ifVIP=" + ifVIP +
                ", ifFree=" + ifFree +
                '}';
    }
}
