/*
 * Handles a tap on a push notification. The Umeng base activity delivers the message to onMessage,
 * which parses the JSON body into a PushItem and builds an Intent for MainActivity with extras
 * chosen by the push type. The work is posted to mHandler, and the runnable finishes the activity
 * at its end in every branch that does not throw. A user who is not logged in is sent to the
 * splash screen, and the payload is dropped.
 */
package com.nordalor.dsedu.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SplashActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.PushItem;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.Utils;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushActivity extends UmengNotifyClickActivity {

    private static String TAG = MipushActivity.class.getName();
    /**
     * Created together with the activity, so it posts onto the looper of the thread that built the
     * activity.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        try {
            // A missing body extra gives null. Gson then returns null for it, so nothing is
            // launched.
            final String body = intent.getStringExtra("body");
            Logger.i(TAG, body);

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (AccountUtils.isLogin()) {// 判断是否登录
                        PushItem pushItem = null;
                        try {
                            // A malformed body is caught here and leaves pushItem null, so the
                            // activity only finishes.
                            pushItem = new Gson().fromJson(body, PushItem.class);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                        // 判断推送数据是否正常
                        if (pushItem != null) {
                            PushItem.ExtraBean extra = pushItem.getExtra();

                            if (extra != null) {
                                BookItem item = new BookItem();

                                Intent intent = new Intent(MipushActivity.this, MainActivity.class);
                                // CLEAR_TOP brings an existing MainActivity forward and closes the
                                // activities above it instead of stacking a new copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                String pushType = extra.getPushType();
                                // Type 1 opens content, and a book id wins over an audio id. Each
                                // id must be non-empty and parse above 0. For example, bid "12"
                                // with aid "5" sends only BookItem 12, while bid "" with aid "5"
                                // sends AudioItem 5.
                                if (TextUtils.equals(pushType, "1")) {
                                    int bid = Utils.parseInt(extra.getBid());
                                    int aid = Utils.parseInt(extra.getAid());
                                    if (!TextUtils.isEmpty(extra.getBid()) && bid > 0) {
                                        item.id = bid;
                                        item.type = Utils.parseInt(extra.getType());
                                        item.mMiPushCid = Utils.parseInt(extra.getCid());
                                        intent.putExtra("BookItem", item);
                                    } else if (!TextUtils.isEmpty(extra.getAid()) && aid > 0) {
                                        intent.putExtra("AudioItem", new AudioItem(aid));
                                    }
                                } else if(TextUtils.equals(pushType, "2")) {
                                    String flag = extra.getFlag();
                                    // Type 2 forwards flag "1" or "2" as key_whose_order. Any
                                    // other flag adds no extra, but MainActivity is still started.
                                    if (TextUtils.equals(flag, "1")) {
                                        intent.putExtra("key_whose_order", flag);
                                    } else if (TextUtils.equals(flag, "2")) {
                                        intent.putExtra("key_whose_order", flag);
                                    }
                                } else if(TextUtils.equals(pushType, "4")) {
                                    intent.putExtra("push_type", pushType);
                                } else if(TextUtils.equals(pushType, "5")) { // 训练营
                                    // Type 5 (camp) packs the camp id, camp type, periods id and
                                    // cid into a bundle under key_jump_bundle, together with
                                    // push_type.
                                    Bundle jumpBundle = new Bundle();
                                    jumpBundle.putString("push_camp_id", extra.getCampId());
                                    jumpBundle.putString("push_camp_type", extra.getCampType());
                                    jumpBundle.putString("push_camp_periods_id", extra.getPeriodsId());
                                    jumpBundle.putString("push_camp_cid", extra.getCid());

                                    intent.putExtra("key_jump_bundle", jumpBundle);
                                    intent.putExtra("push_type", pushType);
                                } else if(TextUtils.equals(pushType, "6")) { // 随笔
                                    Bundle jumpBundle = new Bundle();
                                    jumpBundle.putString("push_essay_id", extra.getEssayId());

                                    intent.putExtra("key_jump_bundle", jumpBundle);
                                    intent.putExtra("push_type", pushType);
                                } else if(TextUtils.equals(pushType, "7")) {
                                    intent.putExtra("push_type", pushType);

                                    Bundle jumpBundle = new Bundle();
                                    // Type 7 sends an empty jump bundle along with push_type.
                                    intent.putExtra("key_jump_bundle", jumpBundle);
                                } else if(TextUtils.equals(pushType, "8")) {
                                    intent.putExtra("push_type", pushType);
                                } else {
                                    // Types 4 and 8 and any other value, including a null push
                                    // type, pass only push_type.
                                    intent.putExtra("push_type", pushType);
                                }

                                MipushActivity.this.startActivity(intent);
                            }
                        }
                    } else { // 未登录
                        SplashActivity.show(MipushActivity.this);
                    }

                    // Closes this short-lived activity whether MainActivity, the splash screen or
                    // nothing was started.
                    MipushActivity.this.finish();
                }
            });
        } catch(Exception e) {
            // Exceptions thrown before the post are swallowed here, and in that case finish is
            // never reached.
            e.printStackTrace();
        }
    }
}
