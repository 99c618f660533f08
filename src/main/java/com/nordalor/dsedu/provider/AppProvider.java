/*
 * Static helpers that read and write four tables behind one content authority: the signed-in
 * user's profile, per-audio playback progress, search history and advisory search history. Every
 * call gets a ContentResolver from the Context it is given, and the class holds no state beyond
 * its constant column names and URIs. Audio rows are keyed by a digest of the last path segment of
 * the audio URL together with AccountUtils.getUserId() stored in data2; the insert helpers first
 * check for a matching row with findRowbyTitle, then update it or insert a new one. Both search
 * tables are kept newest-first by deleting any equal entry before inserting the query again.
 * Exceptions are caught and printed, and each method then returns a fixed fallback (false, -1, 0
 * or null) instead of throwing.
 */
package com.nordalor.dsedu.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.MD5;

import java.util.ArrayList;
import java.util.List;

public class AppProvider {
    /**
     * Must equal the authority the provider is registered under, because all four content URIs
     * below are built from it.
     */
    public static final String AUTHORITY = "com.nordalor.dsedu.providers.app";
    /**
     * Row id column of every table here; it supplies the insertion order that loadUserData, the
     * search loaders and loadLastPlayAudio sort on.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_FRONTUSERID = "frontUserId";
    public static final String COLUMN_NICKNAME = "nickName";
    public static final String COLUMN_SEX = "sex";
    public static final String COLUMN_HEADICON = "headIcon";
    public static final String COLUMN_UNIONID = "unionId";
    public static final String COLUMN_CREATETIME = "createTime";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_OPENID = "openId";
    public static final String COLUMN_PROMOTERS = "promoters";
    public static final String COLUMN_FUWUHAOOPENID = "fuwuhaoOpenId";
    public static final String COLUMN_FROMTYPE = "fromType";
    public static final String COLUMN_VIPTYPE = "vipType";
    public static final String COLUMN_ACCOUNT = "account";
    public static final String COLUMN_MONEY = "money";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_VIPENDTIME = "vipEndTime";
    public static final String COLUMN_ROOCOIN = "rooCoin";
    public static final String COLUMN_IDENTITYTYPE = "identityType";
    public static final String COLUMN_PASSWORD = "password";
    /**
     * Generic columns reused with different meanings per table: data1 holds the leader type in
     * user rows and the played-to-end flag in audio rows, and data2 holds the owning user id in
     * audio rows; data3 to data10 are neither read nor written in this class.
     */
    public static final String COLUMN_DATA1 = "data1";
    public static final String COLUMN_DATA2 = "data2";
    public static final String COLUMN_DATA3 = "data3";
    public static final String COLUMN_DATA4 = "data4";
    public static final String COLUMN_DATA5 = "data5";
    public static final String COLUMN_DATA6 = "data6";
    public static final String COLUMN_DATA7 = "data7";
    public static final String COLUMN_DATA8 = "data8";
    public static final String COLUMN_DATA9 = "data9";
    public static final String COLUMN_DATA10 = "data10";
    public static final String COLUMN_TEL = "tel";
    public static final String COLUMN_URL = "url";
    /**
     * Audio table column with the playback offset. The five-argument insertToAudioDB resets it to
     * 0 once playback reaches the duration.
     */
    public static final String COLUMN_CURRENT_POSITION = "current_position";
    public static final String COLUMN_BOOKID = "book_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_AUDIOID = "audio_id";
    /**
     * Audio table column with a separate int position, queried by loadPosition through book_id or
     * audio_id rather than through the URL key.
     */
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_SEARCH = "search_record";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ICON = "icon";
    public static final Uri USER_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "user");
    public static final Uri AUDIO_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "audio");

    public static final Uri SEARCH_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "search");
    public static final Uri ADVISORY_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "advisory");

    /**
     * Overwrites every profile column, data1 included, on the rows whose frontUserId equals
     * userItem.id; the column list matches insertUserData. It returns true whenever no exception
     * is thrown, because the row count from update is ignored, so a call that matches no row still
     * reports success.
     */
    public static boolean updateUserData(Context mContext, UserItem userItem) {
        if (userItem == null)
            return false;
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_FRONTUSERID, userItem.id);
            values.put(COLUMN_NICKNAME, userItem.nickName);
            values.put(COLUMN_HEADICON, userItem.headIcon);
            values.put(COLUMN_TEL, userItem.tel);
            values.put(COLUMN_EMAIL, userItem.email);
            values.put(COLUMN_PROMOTERS, userItem.getPromoters());
            values.put(COLUMN_SEX, userItem.getSex());
            values.put(COLUMN_UNIONID, userItem.getUnionId());
            values.put(COLUMN_CREATETIME, userItem.getCreateTime());
            values.put(COLUMN_OPENID, userItem.getOpenId());
            values.put(COLUMN_FROMTYPE, userItem.getFromType());
            values.put(COLUMN_VIPTYPE, userItem.getVipType());
            values.put(COLUMN_ACCOUNT, userItem.getAccount());
            values.put(COLUMN_MONEY, userItem.getMoney());
            values.put(COLUMN_SCORE, userItem.getScore());
            values.put(COLUMN_VIPENDTIME, userItem.getVipEndTime());
            values.put(COLUMN_ROOCOIN, userItem.getRooCoin());
            values.put(COLUMN_IDENTITYTYPE, userItem.getIdentityType());
            values.put(COLUMN_PASSWORD, userItem.getPassword());
            values.put(COLUMN_FUWUHAOOPENID, userItem.getFuwuhaoOpenId());
            values.put(COLUMN_DATA1, userItem.getLeaderType());

            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(userItem.id);
            ContentResolver cr = mContext.getContentResolver();
            cr.update(USER_CONTENT_URI, values, COLUMN_FRONTUSERID + "=?", selectionArgs);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the stored playback offset for this audio and the current user, or -1 when the item
     * is null, no row matches or the query fails.
     */
    public static int loadCurrentPosition(Context context, AudioItem audioItem) {
        if (audioItem == null)
            return -1;
        Cursor cursor = null;
        try {
            Uri contentUri = Uri.parse(audioItem.audioUrl);
            String title = audioItem.audioUrl;
            List<String> pathSegments = contentUri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                title = pathSegments.get(pathSegments.size() - 1);
                if (!TextUtils.isEmpty(title)) {
                    byte[] data = title.toString().getBytes();
                    title = MD5.getMessageDigest(data);
                }
            }
            Logger.d("loadCurrentPosition path return " + title);
            String[] columns = new String[1];
            columns[0] = COLUMN_CURRENT_POSITION;
            String limit = null;
            String[] selectionArgs = new String[2];
            selectionArgs[0] = title;
            selectionArgs[1] = String.valueOf(AccountUtils.getUserId());
            // Both the key and the current user id must match, so the same audio saved under
            // another account is not returned.
            String where = COLUMN_URL + "=?" + " and " + COLUMN_DATA2 + "=?";
            // The argument named limit is passed as the sort order; null leaves the row order to
            // the provider, so if several rows match, moveToFirst takes whichever one comes first.
            cursor = context.getContentResolver().query(AUDIO_CONTENT_URI, columns, where, selectionArgs, limit);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = 0;
                    return cursor.getInt(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Variant keyed by a bare URL string. It returns null for a null context, an empty URL, no
     * matching row or a failure, and otherwise returns a pair of (data1, current_position).
     */
    public static Pair<Integer, Integer> loadCurrentPosition(Context context, String url) {

        if (context == null)
            return null;
        if (TextUtils.isEmpty(url))
            return null;

        Cursor cursor = null;
        try {
            Uri contentUri = Uri.parse(url);
            String title = url;
            List<String> pathSegments = contentUri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                title = pathSegments.get(pathSegments.size() - 1);
                if (!TextUtils.isEmpty(title)) {
                    byte[] data = title.toString().getBytes();
                    title = MD5.getMessageDigest(data);
                }
            }
            String[] columns = new String[2];
            columns[0] = COLUMN_CURRENT_POSITION;
            columns[1] = COLUMN_DATA1;
            String limit = null;
            String[] selectionArgs = new String[2];
            selectionArgs[0] = title;
            selectionArgs[1] = String.valueOf(AccountUtils.getUserId());
            String where = COLUMN_URL + "=?" + " and " + COLUMN_DATA2 + "=?";
            cursor = context.getContentResolver().query(AUDIO_CONTENT_URI, columns, where, selectionArgs, limit);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = 0;
                    // Column 1 is data1 in this two-column projection. For audio rows it holds the
                    // finished flag that the five-argument insertToAudioDB writes as 1, even
                    // though the local variable is named leaderType.
                    int leaderType = cursor.getInt(1);
                    int currentPosition = cursor.getInt(index);
                    // The Pair order is (data1, position), not the projection order, so callers
                    // read first as the flag and second as the offset.
                    return new Pair<>(leaderType, currentPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up the position column by book id when type is 1 and by audio id for any other type.
     * For example, loadPosition(ctx, 42, 1) queries book_id=? with the argument "42". Unlike the
     * URL-keyed lookups, no user filter is applied, and 0 is returned both when nothing matches
     * and when a stored value is 0.
     */
    public static int loadPosition(Context context, int id, int type) {
        Cursor cursor = null;
        try {
            String[] columns = new String[1];
            columns[0] = COLUMN_POSITION;
            String limit = null;
            String where = null;
            if (type == 1) {
                where = COLUMN_BOOKID + "=?";
            } else {
                where = COLUMN_AUDIOID + "=?";
            }
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(id);
            cursor = context.getContentResolver().query(AUDIO_CONTENT_URI, columns, where, selectionArgs, limit);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = 0;
                    return cursor.getInt(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Deletes audio rows by the digest key built the same way as in insertToAudioDB. The filter
     * has no data2 clause, so matching rows are removed for every user id, not only the current
     * one.
     */
    public static void deleteToAudioDB(Context mContext, String url) {
        try {
            Uri contentUri = Uri.parse(url);
            String title = url;
            List<String> pathSegments = contentUri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                title = pathSegments.get(pathSegments.size() - 1);
                if (!TextUtils.isEmpty(title)) {
                    byte[] data = title.toString().getBytes();
                    title = MD5.getMessageDigest(data);
                }
            }
            String[] selectionArgs = new String[1];
            selectionArgs[0] = title;
            ContentResolver cr = mContext.getContentResolver();
            String where = COLUMN_URL + "=?";
            cr.delete(AUDIO_CONTENT_URI, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null selection and arguments delete every row of the audio table for all users.
     */
    public static void deleteAllAudioData(Context mContext) {
        try {
            ContentResolver cr = mContext.getContentResolver();
            cr.delete(AUDIO_CONTENT_URI, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Upserts progress for one audio under the current user without touching data1, so an existing
	 * row keeps any finished flag set earlier. book_id is written only for type 1 items; on other
	 * types an update leaves the old book_id in place.
	 */
	public static void insertToAudioDB(Context mContext, AudioItem audioItem, long currentPosition, int position) {
		if (audioItem == null)
			return;
		try {
			Uri contentUri = Uri.parse(audioItem.audioUrl);
			String title = audioItem.audioUrl;
			List<String> pathSegments = contentUri.getPathSegments();
			if (pathSegments != null && pathSegments.size() > 0) {
				title = pathSegments.get(pathSegments.size() - 1);
				if (!TextUtils.isEmpty(title)) {
					byte[] data = title.toString().getBytes();
					title = MD5.getMessageDigest(data);
				}
			} else {
				title = audioItem.audioUrl;
			}

			ContentValues values = new ContentValues();
			values.put(COLUMN_URL, title);
			values.put(COLUMN_CURRENT_POSITION, currentPosition);
			values.put(COLUMN_POSITION, position);
			if (audioItem.mAudioType == 1)
				values.put(COLUMN_BOOKID, audioItem.bookId);
			values.put(COLUMN_TYPE, audioItem.mAudioType);
			values.put(COLUMN_AUDIOID, audioItem.id);
			values.put(COLUMN_DATA2, AccountUtils.getUserId());
			Uri uri = AUDIO_CONTENT_URI;
			String[] selectionArgs = new String[2];
			selectionArgs[0] = title;
			selectionArgs[1] = String.valueOf(AccountUtils.getUserId());
			ContentResolver cr = mContext.getContentResolver();
			// Only used as a presence test; the update below matches by key and user again instead
			// of using the returned row URI. The lookup and the write are separate resolver calls.
			Uri apkUri = findRowbyTitle(mContext, uri, title);
			if (apkUri != null) {
				String where = COLUMN_URL + "=?" + " and " + COLUMN_DATA2 + "=?";
				cr.update(uri, values, where, selectionArgs);
			} else {
				cr.insert(uri, values);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Same upsert as the four-argument overload, plus end-of-playback handling. With duration
     * 180000 and currentPosition 180000, data1 becomes 1 and the stored offset 0. With
     * currentPosition 90000, the offset 90000 is stored and data1 is left as it was on update, or
     * unset on insert. A duration of 0 or less treats any non-negative position as finished.
     */
    public static void insertToAudioDB(Context mContext, AudioItem audioItem, long currentPosition, int position, long duration) {
        if (audioItem == null)
            return;
        try {
            Uri contentUri = Uri.parse(audioItem.audioUrl);
            String title = audioItem.audioUrl;
            List<String> pathSegments = contentUri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                title = pathSegments.get(pathSegments.size() - 1);
                if (!TextUtils.isEmpty(title)) {
                    byte[] data = title.toString().getBytes();
                    title = MD5.getMessageDigest(data);
                }
            } else {
                title = audioItem.audioUrl;
            }

            ContentValues values = new ContentValues();
            values.put(COLUMN_URL, title);
            values.put(COLUMN_POSITION, position);
            if (audioItem.mAudioType == 1)
                values.put(COLUMN_BOOKID, audioItem.bookId);
            values.put(COLUMN_TYPE, audioItem.mAudioType);
            values.put(COLUMN_AUDIOID, audioItem.id);
            if (currentPosition >= duration) {
                // played to the end: mark as finished and restart from the beginning
                values.put(COLUMN_DATA1, 1);
                values.put(COLUMN_CURRENT_POSITION, 0);
            } else {
                values.put(COLUMN_CURRENT_POSITION, currentPosition);
            }
            // data2 carries the owning user id; the where clause compares it as the string form of
            // the same value.
            values.put(COLUMN_DATA2, AccountUtils.getUserId());
            Uri uri = AUDIO_CONTENT_URI;
            String where = COLUMN_URL + "=?" + " and " + COLUMN_DATA2 + "=?";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = title;
            selectionArgs[1] = String.valueOf(AccountUtils.getUserId());
            ContentResolver cr = mContext.getContentResolver();
            Uri apkUri = findRowbyTitle(mContext, uri, title);
            if (apkUri != null) {
                cr.update(uri, values, where, selectionArgs);
            } else {
                cr.insert(uri, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the audio table URI with the _id of the first row matching key and current user
     * appended, or null when the URI is null, the key is empty, no row matches or the query fails.
     * An empty key therefore always sends callers down the insert path.
     */
    private static Uri findRowbyTitle(Context mContext, Uri uri, String title) {
        Cursor cursor = null;
        try {
            if (uri != null && !TextUtils.isEmpty(title)) {
                String[] columns = new String[1];
                columns[0] = COLUMN_ID;
                String limit = null;
                ContentResolver cr = mContext.getContentResolver();
                String where = COLUMN_URL + "=?" + " and " + COLUMN_DATA2 + "=?";
                String[] selectionArgs = new String[2];
                selectionArgs[0] = title;
                selectionArgs[1] = String.valueOf(AccountUtils.getUserId());
                cursor = cr.query(uri, columns, where, selectionArgs, limit);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = 0;
                        long rowId = cursor.getLong(index);
                        return ContentUris.withAppendedId(uri, rowId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Removes every user row, not only the current user's.
     */
    public static void deleteAllUserData(Context mContext) {
        try {
            ContentResolver cr = mContext.getContentResolver();
            cr.delete(USER_CONTENT_URI, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by frontUserId like updateUserData, and returns true on any non-throwing call
     * regardless of how many rows were removed.
     */
    public static boolean deleteUserData(Context mContext, UserItem userItem) {
        if (userItem == null)
            return false;
        try {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(userItem.id);
            ContentResolver cr = mContext.getContentResolver();
            cr.delete(USER_CONTENT_URI, COLUMN_FRONTUSERID + "=?", selectionArgs);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 for a null item, the new row id parsed from the URI returned by insert, or -1 when
     * insert returns null or any step throws.
     */
    public static long insertUserData(Context mContext, UserItem userItem) {
        if (userItem == null) {
            return 0;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_FRONTUSERID, userItem.id);
            values.put(COLUMN_NICKNAME, userItem.nickName);
            values.put(COLUMN_HEADICON, userItem.headIcon);
            values.put(COLUMN_TEL, userItem.tel);
            values.put(COLUMN_EMAIL, userItem.email);
            values.put(COLUMN_PROMOTERS, userItem.getPromoters());
            values.put(COLUMN_SEX, userItem.getSex());
            values.put(COLUMN_UNIONID, userItem.getUnionId());
            values.put(COLUMN_CREATETIME, userItem.getCreateTime());
            values.put(COLUMN_OPENID, userItem.getOpenId());
            values.put(COLUMN_FROMTYPE, userItem.getFromType());
            values.put(COLUMN_VIPTYPE, userItem.getVipType());
            values.put(COLUMN_ACCOUNT, userItem.getAccount());
            values.put(COLUMN_MONEY, userItem.getMoney());
            values.put(COLUMN_SCORE, userItem.getScore());
            values.put(COLUMN_VIPENDTIME, userItem.getVipEndTime());
            values.put(COLUMN_ROOCOIN, userItem.getRooCoin());
            values.put(COLUMN_IDENTITYTYPE, userItem.getIdentityType());
            values.put(COLUMN_PASSWORD, userItem.getPassword());
            values.put(COLUMN_FUWUHAOOPENID, userItem.getFuwuhaoOpenId());
            // leaderType goes into data1, matching updateUserData and loadUserData.
            values.put(COLUMN_DATA1, userItem.getLeaderType());

            ContentResolver cr = mContext.getContentResolver();
            Uri uri = cr.insert(USER_CONTENT_URI, values);
            long rowID = -1;
            if (uri != null) {
                // parseId reads the last path segment of the returned URI as the row id.
                rowID = ContentUris.parseId(uri);
            }

            return rowID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads every user row in ascending _id order and keeps overwriting item, so the row with the
     * highest _id wins; it returns null when the table is empty or the context is null.
     */
    public static UserItem loadUserData(Context context) {
        if (context == null)
            return null;
        UserItem item = null;
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(USER_CONTENT_URI, null, null, null, COLUMN_ID + " ASC");
            // Column indexes are resolved once per cursor by name, since the query uses the full
            // projection and its column order is not fixed here.
            if (cursor != null && cursor.getCount() > 0) {
                int frontUserId_index = cursor.getColumnIndex(COLUMN_FRONTUSERID);
                int nickName_index = cursor.getColumnIndex(COLUMN_NICKNAME);
                int headIcon_index = cursor.getColumnIndex(COLUMN_HEADICON);
                int tel_index = cursor.getColumnIndex(COLUMN_TEL);
                int email_index = cursor.getColumnIndex(COLUMN_EMAIL);
                int promoters_index = cursor.getColumnIndex(COLUMN_PROMOTERS);
                int sex_index = cursor.getColumnIndex(COLUMN_SEX);
                int unionId_index = cursor.getColumnIndex(COLUMN_UNIONID);
                int createTime_index = cursor.getColumnIndex(COLUMN_CREATETIME);
                int openId_index = cursor.getColumnIndex(COLUMN_OPENID);
                int fromType_index = cursor.getColumnIndex(COLUMN_FROMTYPE);
                int vipType_index = cursor.getColumnIndex(COLUMN_VIPTYPE);
                int account_index = cursor.getColumnIndex(COLUMN_ACCOUNT);
                int money_index = cursor.getColumnIndex(COLUMN_MONEY);
                int scord_index = cursor.getColumnIndex(COLUMN_SCORE);
                int vipEndTime_index = cursor.getColumnIndex(COLUMN_VIPENDTIME);
                int rooCoin_index = cursor.getColumnIndex(COLUMN_ROOCOIN);
                int identityType_index = cursor.getColumnIndex(COLUMN_IDENTITYTYPE);
                int password_index = cursor.getColumnIndex(COLUMN_PASSWORD);
                int fuwuhaoOpenId_index = cursor.getColumnIndex(COLUMN_FUWUHAOOPENID);
                int leaderType_index = cursor.getColumnIndex(COLUMN_DATA1);
                // Moves the cursor before the first row so the moveToNext loop visits row 0 as
                // well.
                cursor.moveToPosition(-1);

                while (cursor.moveToNext()) {
                    item = new UserItem();
                    // If any getter throws, for example because a column is missing and its index
                    // is -1, the catch keeps whatever item already holds, so a partly filled
                    // object can be returned.
                    item.id = cursor.getLong(frontUserId_index);
                    item.nickName = cursor.getString(nickName_index);
                    item.headIcon = cursor.getString(headIcon_index);
                    item.tel = cursor.getString(tel_index);
                    item.email = cursor.getString(email_index);
                    item.setPromoters(cursor.getString(promoters_index));
                    item.setSex(cursor.getString(sex_index));
                    item.setUnionId(cursor.getString(unionId_index));
                    item.setCreateTime(cursor.getLong(createTime_index));
                    item.setOpenId(cursor.getString(openId_index));
                    item.setFromType(cursor.getInt(fromType_index));
                    item.setVipType(cursor.getInt(vipType_index));
                    item.setAccount(cursor.getString(account_index));
                    item.setMoney(cursor.getFloat(money_index));
                    item.setScore(cursor.getInt(scord_index));
                    item.setVipEndTime(cursor.getLong(vipEndTime_index));
                    item.setRooCoin(cursor.getFloat(rooCoin_index));
                    item.setIdentityType(cursor.getInt(identityType_index));
                    item.setPassword(cursor.getString(password_index));
                    item.setFuwuhaoOpenId(cursor.getString(fuwuhaoOpenId_index));
                    // leaderType is read from data1, the same column the insert and update helpers
                    // write it to.
                    item.setLeaderType(cursor.getInt(leaderType_index));
                }
                if (item != null) {
                    Logger.d("item getLeaderType:" + item.getLeaderType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return item;
    }

    /**
     * Deleting an equal query before inserting it keeps one row per query and gives it a fresh,
     * higher _id, which moves it to the top of the newest-first list. Null context or empty text
     * returns false without touching the table.
     */
    public static boolean insertSearchRecordDB(Context mContext, String query) {
        if (mContext == null || TextUtils.isEmpty(query))
            return false;
        try {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = query;
            ContentResolver cr = mContext.getContentResolver();
            cr.delete(SEARCH_CONTENT_URI, COLUMN_SEARCH + "=?", selectionArgs);
            ContentValues values = new ContentValues();
            values.put(COLUMN_SEARCH, query);
            cr.insert(SEARCH_CONTENT_URI, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the whole search history table; returns false only for a null context or when the
     * delete throws.
     */
    public static boolean deleteAllSearchRecordDB(Context context) {
        if (context == null)
            return false;
        try {
            ContentResolver cr = context.getContentResolver();
            cr.delete(SEARCH_CONTENT_URI, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns up to limit search entries, newest first. It returns null for a null context, and an
     * empty list when the table is empty or the query fails.
     */
    public static List<String> loadSearchRecordData(Context context, int limit) {
        if (context == null)
            return null;
        Cursor cursor = null;
        List<String> mData = new ArrayList<String>();
        try {
            String selection = null;
            String[] selectionArgs = null;
            // The row cap rides inside the sort order string; limit 10 gives "_id DESC limit 10".
            String sortOrder = COLUMN_ID + " DESC limit " + limit;
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(SEARCH_CONTENT_URI, null, selection, selectionArgs, sortOrder);
            if (cursor != null) {

                if (cursor.getCount() > 0) {
                    String suggest;
                    // Reads column position 1 of the full projection instead of looking up
                    // COLUMN_SEARCH by name, so it depends on the table's column order.
                    int id_index = 1;
                    cursor.moveToPosition(-1);

                    while (cursor.moveToNext()) {
                        suggest = cursor.getString(id_index);
                        Logger.d("suggest:" + suggest);
                        mData.add(suggest);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mData;
    }


    /**
     * Same delete-then-insert dedupe as insertSearchRecordDB, applied to the advisory table.
     */
    public static boolean insertAdvisorySearchRecordDB(Context mContext, String query) {
        if (mContext == null || TextUtils.isEmpty(query))
            return false;
        try {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = query;
            ContentResolver cr = mContext.getContentResolver();
            cr.delete(ADVISORY_CONTENT_URI, COLUMN_SEARCH + "=?", selectionArgs);
            ContentValues values = new ContentValues();
            values.put(COLUMN_SEARCH, query);
            cr.insert(ADVISORY_CONTENT_URI, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the whole advisory table; returns false only for a null context or on failure.
     */
    public static boolean deleteAllAdvisorySearchRecordDB(Context context) {
        if (context == null)
            return false;
        try {
            ContentResolver cr = context.getContentResolver();
            cr.delete(ADVISORY_CONTENT_URI, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mirrors loadSearchRecordData for the advisory table, with the same null and empty returns
     * and the same reliance on column position 1.
     */
    public static List<String> loadAdvisorySearchRecordData(Context context, int limit) {
        if (context == null)
            return null;
        Cursor cursor = null;
        List<String> mData = new ArrayList<String>();
        try {
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = COLUMN_ID + " DESC limit " + limit;
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(ADVISORY_CONTENT_URI, null, selection, selectionArgs, sortOrder);
            if (cursor != null) {

                if (cursor.getCount() > 0) {
                    String suggest;
                    int id_index = 1;
                    cursor.moveToPosition(-1);

                    while (cursor.moveToNext()) {
                        suggest = cursor.getString(id_index);
                        Logger.d("suggest:" + suggest);
                        mData.add(suggest);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mData;
    }


    /**
     * Rebuilds an AudioItem from the audio row with the highest _id across all users, since there
     * is no data2 filter. It returns null when the table is empty, the context is null or the
     * query fails.
     */
    public static AudioItem loadLastPlayAudio(Context context) {
        if (context == null)
            return null;
        Cursor cursor = null;
        AudioItem audioItem = null;
        try {
            String[] columns = new String[3];
            columns[0] = COLUMN_TYPE;
            columns[1] = COLUMN_BOOKID;
            columns[2] = COLUMN_AUDIOID;
            // The value named limit is the sort order; it sorts by _id descending and keeps one
            // row.
            String limit = "_id DESC limit 1";
            cursor = context.getContentResolver().query(AUDIO_CONTENT_URI, columns, null, null, limit);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Indexes follow the projection above: 0 is type, 1 is book_id and 2 is
                    // audio_id, which is passed to the AudioItem constructor. bookId is copied for
                    // every type, not only type 1.
                    audioItem = new AudioItem(cursor.getInt(2));
                    audioItem.mAudioType = cursor.getInt(0);
                    Logger.d("audioItem.mAudioType:" + audioItem.mAudioType);
                    audioItem.bookId = cursor.getInt(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return audioItem;
    }
}
