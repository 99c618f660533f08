/*
 * Stamps book or camp metadata onto lists of audio items and picks where playback should resume in
 * such a list. The change methods mutate the given items in place and return nothing; the position
 * methods prefer the index of the last played audio id and fall back to a position stored in
 * preferences.
 */
package com.nordalor.dsedu.play;

import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.utils.PreferencesUtils;

import java.util.List;

public class PlayUtil {
    public static void changeBookData(List<AudioItem> audios, BookItem bookItem) {
        if (audios == null) return;
        for (AudioItem audioItem : audios) {
            if (bookItem != null) {
                audioItem.coverImage = bookItem.bookCover;
                audioItem.description = bookItem.bookName;
                audioItem.type = bookItem.type;
                // Type 1 marks items that came from a book; changeCampData uses 3 for camp items.
                audioItem.mAudioType = 1;
                audioItem.price = bookItem.price;
                audioItem.vipPrice = bookItem.vipPrice;
                audioItem.prefixTitle = bookItem.prefixTitle;
                audioItem.sharePoster = bookItem.sharePoster;
                audioItem.firstLevelTitle = bookItem.firstLevelTitle;

                audioItem.classTypes = bookItem.classTypes;
                try {
                        /*
                          价格不大于0时标记为VIP、非免费
                         */
                    if (bookItem.price <= 0) {
                        audioItem.ifVIP = 1;
                        audioItem.ifFree = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void changeCampData(List<AudioItem> audios, CampItem campItem, int pid) {
        if (audios == null || campItem == null) return;
        for (AudioItem audioItem : audios) {
            if (campItem != null) {
                audioItem.mAudioType = 3;
                audioItem.coverImage = campItem.getCover();
                audioItem.description = campItem.getTitle();
                // Camp items are marked VIP and not free regardless of any price.
                audioItem.ifVIP=1;
                audioItem.ifFree=0;
                audioItem.mCampId = campItem.getId();
                audioItem.mPid = pid;
            }
        }
    }

    public static int getBookLastPlayPosition(List<AudioItem> list, int lastAudioId, int bookId) {
        if (list == null) return 0;
        // Returns the first matching index: with ids [7, 9, 12] and lastAudioId 9 the result is 1;
        // with no match it falls back to the preference stored for bookId.
        for (int i = 0; i < list.size(); i++) {
            AudioItem item = list.get(i);
            if (item != null && item.id == lastAudioId) {
                return i;
            }
        }
        return PreferencesUtils.getBookPlayPosition(bookId);
    }

    public static int getCampLastPlayPosition(List<AudioItem> list, int campId, int pid, int lastAudioId) {
        if (list == null) return 0;
        for (int i = 0; i < list.size(); i++) {
            AudioItem item = list.get(i);
            if (item != null && item.id == lastAudioId) {
                return i;
            }
        }
        return PreferencesUtils.getCampPlayPosition(campId, pid);
    }
}
