/*
 * Holds a book or course record as public serializable fields with no logic, including its
 * chapters as AudioItem entries and its expert. The id constructor sets only id, and the no-arg
 * one leaves every field at its default.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class BookItem implements Serializable {

    public Object categoryIds;
    public int ifPraise;
    public int id;
    public int frontUserId;
    public long createTime;
    public String audioUrl;
    public int bookId;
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
    public String content;
    public int catalogId;
    public String noRichText;
    public long virtualPlayTimes;
    public int type;
    public float price;
    public float vipPrice;
    public String prefixTitle;
    public String sharePoster;
    /**
     * Typed Object, like videoUrl and ifFree, so AudioItem's copying constructor does not carry it
     * over.
     */
    public Object videoCover; // 推荐视频封面
    public Object videoUrl; // 推荐视频链接
    public int classTypes;

    public Object ifFree;
    // 前置需求音频标题
    public String firstLevelTitle;
    public int professorId;
    public String professorNickName;
    /**
     * AudioItem uses bookCover when coverImage is empty, and prefers bookName over title.
     */
    public String bookCover;
    public String bookName;
    public String bookDescription;
    public String bookHarvest;
    public String authorDescription;
    public int labelId;
    public String labelName;
    public int categoryId;
    public int exchangeScore;
    public int ifRecommend;
    public int ifActivity;
    public int joinCount;
    public int catalogCount;
    public String recommendUserId;
    public int mMiPushCid; // 推送课程ID
    /**
     * Each entry is a full AudioItem; the list stays null unless assigned.
     */
    public List<AudioItem> catalogs;
    public String detailCover;
    public String instructions;
    public ExpertItem professor;
    public int ifVIP;
    public String spot;


    public BookItem(int id) {
        this.id = id;
    }

    public BookItem() {
    }
}
