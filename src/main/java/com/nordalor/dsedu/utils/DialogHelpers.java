/*
 * Builds ready-to-show Android dialogs: a book-exchange address form, a membership prompt,
 * bottom-sheet lists of audio or video lessons, a two-button confirmation and a loading indicator.
 * Most builders inflate a layout, attach click handlers that forward to a caller callback or
 * dismiss the dialog, clear the root background, and then size the window through the
 * custom_dialog2 style, a gravity, full width, wrap-content height and zero decor padding. The
 * lesson lists read the ExoAudioPlayer singleton to mark the lesson in progress. None of the
 * builders calls show(), so the caller must do it and check for a null result.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.EntityBookItem;
import com.nordalor.dsedu.fragment.PurchaseServiceFragment;
import com.nordalor.dsedu.module.dialog.CommonLoadingDialog;
import com.nordalor.dsedu.module.integral.CallBack;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.view.DetailesListView;
import com.nordalor.dsedu.view.EditAddressLayout;

import java.util.List;

public final class DialogHelpers {

    /**
     * 地址填写
     */
    public static Dialog getAddressDialog(final Context context, EntityBookItem entityBookItem, final CallBack callBack) {

        Dialog dialog;

        // Inflating with a null parent drops the root's layout params, so the window attributes
        // set below decide the dialog's size.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_intrgal_address, null, false);
        EditAddressLayout viewEditAddress = view.findViewById(R.id.view_edit_address);

        viewEditAddress.setIntegralCallBack(callBack);
        // When the address form reports a finished AddressItem, the book's id and that address go
        // to exchangeBook; entityBookItem is read only at that moment, so a null book fails only
        // when the form submits with a non-null callback.
        viewEditAddress.setCallBack(new EditAddressLayout.CallBack() {
            @Override
            public void setAddressItem(AddressItem addressItem) {
                if (callBack != null) {
                    callBack.exchangeBook(entityBookItem.getId(), addressItem);
                }
            }
        });

        if (view != null) {
            view.setBackgroundColor(0x00000000); // 透明
            dialog = new Dialog(context, R.style.custom_dialog2);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            // getWindow can return null, in which case the dialog keeps its style's default
            // animation, position and size.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_scale_anim);
                // The attributes are copied out, changed and written back with setAttributes,
                // because editing the object alone does not relayout the window. MATCH_PARENT
                // width with zero decor padding lets the content reach both screen edges.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            return dialog;
        }
        return null;
    }

    /**
     * 会员弹窗
     *
     * @param context 上下文
     */
    public static Dialog getVipDialog(final Context context, PurchaseServiceFragment.CallBack callBack) {
        Dialog dialog;
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_vip_show, null, false);
        // A click anywhere on the root that no child consumes calls vipShow; the dialog is not
        // dismissed here, so closing it is left to the callback or the back key.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.vipShow();
                }
            }
        });
        if (view != null) {
            view.setBackgroundColor(0x00000000); // 透明
            dialog = new Dialog(context, R.style.custom_dialog2);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_scale_anim);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            return dialog;
        }
        return null;
    }

    /**
     * 音频课时列表
     *
     * @param context  上下文
     * @param listData 列表数据
     */
    public static Dialog getPlayListDialog(Context context, List<AudioItem> listData) {
        Dialog dialog;
        // The dialog is created before the close listener and assigned only once, so it is
        // effectively final and the anonymous listener can capture it.
        dialog = new Dialog(context, R.style.custom_dialog2);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_popup_list, null, false);
        DetailesListView viewDetailes_list = view.findViewById(R.id.viewDetailes_list);
        // The audio list passes 3 here and the video list passes 2 to the same list view; only the
        // audio list also copies the player's day-class type.
        viewDetailes_list.setAudioOrType(3);
        viewDetailes_list.setDayClassType(ExoAudioPlayer.getInstance().getDayClassType());
        AudioItem nowPlaying = ExoAudioPlayer.getInstance().getNowPlaying();
        // A lesson is highlighted only when something is playing with mAudioType 1 and a positive
        // bookId. For example, a playing item with bookId 0 leaves the view's last position unset.
        // The player's queue index is used directly as the list position.
        if (nowPlaying != null && nowPlaying.mAudioType == 1 && nowPlaying.bookId > 0) {
            viewDetailes_list.setLastPosition(ExoAudioPlayer.getInstance().getQueueIndex());
        }
        viewDetailes_list.setData(listData);
        // The free flag comes from the stored preference, not from the items in listData.
        viewDetailes_list.setFree(PreferencesUtils.isAudioIfFree());

        // 关闭弹窗
        view.findViewById(R.id.view_cancel_tv_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel text dismisses only when the context is an Activity that is neither
                // finishing nor destroyed. With any other context the tap does nothing, and the
                // user can still close the sheet with back because it is cancelable.
                if (dialog != null && context instanceof Activity && (!((Activity) context)
                        .isDestroyed() && !((Activity) context).isFinishing()
                )) dialog.dismiss();
            }
        });

        if (view != null) {
            view.setBackgroundColor(0x00000000); // 透明
            dialog.setCancelable(true);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                // The slide animation and BOTTOM gravity make this a bottom sheet, unlike the
                // centred, scale-in dialogs in the other builders.
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            return dialog;
        }
        return null;
    }

    /**
     * 视频课时列表
     *
     * @param context  上下文
     * @param listData 列表数据
     */
    public static Dialog getPlayVideoListDialog(Context context, List<AudioItem> listData) {

        Dialog dialog;
        dialog = new Dialog(context, R.style.custom_dialog2);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_popup_list, null, false);
        DetailesListView viewDetailes_list = view.findViewById(R.id.viewDetailes_list);
        viewDetailes_list.setAudioOrType(2);

        AudioItem nowPlaying = ExoAudioPlayer.getInstance().getNowPlaying();
        // The same audio-type-1 and bookId check as the audio list decides the highlight here,
        // even though this list is built for video.
        if (nowPlaying != null && nowPlaying.mAudioType == 1 && nowPlaying.bookId > 0) {
            viewDetailes_list.setLastPosition(ExoAudioPlayer.getInstance().getQueueIndex());
        }
        viewDetailes_list.setData(listData);
        viewDetailes_list.setFree(PreferencesUtils.isAudioIfFree());

        // 关闭弹窗
        view.findViewById(R.id.view_cancel_tv_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && context instanceof Activity && (!((Activity) context)
                        .isDestroyed() && !((Activity) context).isFinishing()
                )) dialog.dismiss();
            }
        });

        if (view != null) {
            view.setBackgroundColor(0x00000000); // 透明
            dialog.setCancelable(true);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            return dialog;
        }
        return null;
    }

    /**
     * 确认弹窗
     */
    public static Dialog getConfirmDialog(Context context, String title, String message, String okText, String cancelText, boolean cancel,
                                          DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        int layoutId = R.layout.fragment_conform_comments;
        // The lookups below depend on CommonLoadingDialog having already set this layout as its
        // content; any id it lacks returns null and the following setText or setVisibility call
        // fails.
        final CommonLoadingDialog alertDialog = new CommonLoadingDialog(context, layoutId);

        TextView tvTitle = alertDialog.findViewById(R.id.view_dialogs_tv_title);
        TextView tvMessage = alertDialog.findViewById(R.id.view_dialogs_tv_message);
        TextView tvOkText = alertDialog.findViewById(R.id.view_dialogs_tv_ok);
        View tvLine = alertDialog.findViewById(R.id.view_dialogs_line);
        TextView tvCancelText = alertDialog.findViewById(R.id.view_dialogs_tv_cancel);

        // TextUtils.isEmpty treats null and "" alike, so passing either hides that view instead of
        // showing blank text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        tvMessage.setGravity(Gravity.CENTER);
        // Hiding either button also hides the divider. For example, okText "OK" with a null
        // cancelText leaves only the OK button. If both are empty, no button is left, and closing
        // then depends on the cancel flag.
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancelText.setText(cancelText);
        } else {
            tvCancelText.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(okText)) {
            tvOkText.setText(okText);
        } else {
            tvOkText.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }

        // 取消按钮
        tvCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it closed
                // and can open another dialog. It receives BUTTON_NEGATIVE just as a stock
                // AlertDialog button would.
                alertDialog.dismiss();
                if (negativeListener != null) negativeListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        // 确定按钮
        tvOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (positiveListener != null) positiveListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        // This controls back-key cancelling; touch-outside behaviour is left to the dialog's
        // default.
        alertDialog.setCancelable(cancel);
        return alertDialog;
    }


    /**
     * 确认弹窗
     */
    public static Dialog getConfirmDialog(Context context, String title, String message, String okText, String cancelText, boolean cancel, boolean isClick,
                                          DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        // This overload is identical to the one above except that isClick also sets whether a tap
        // outside the dialog cancels it.
        int layoutId = R.layout.fragment_conform_comments;
        final CommonLoadingDialog alertDialog = new CommonLoadingDialog(context, layoutId);

        TextView tvTitle = alertDialog.findViewById(R.id.view_dialogs_tv_title);
        TextView tvMessage = alertDialog.findViewById(R.id.view_dialogs_tv_message);
        TextView tvOkText = alertDialog.findViewById(R.id.view_dialogs_tv_ok);
        View tvLine = alertDialog.findViewById(R.id.view_dialogs_line);
        TextView tvCancelText = alertDialog.findViewById(R.id.view_dialogs_tv_cancel);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        tvMessage.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancelText.setText(cancelText);
        } else {
            tvCancelText.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(okText)) {
            tvOkText.setText(okText);
        } else {
            tvOkText.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }

        // 取消按钮
        tvCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (negativeListener != null) negativeListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        // 确定按钮
        tvOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (positiveListener != null) positiveListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        alertDialog.setCancelable(cancel);
        // Android's Dialog turns cancelable back on when this is true. So cancel=false with
        // isClick=true still lets back close the dialog, and this call must stay after
        // setCancelable to keep that outcome.
        alertDialog.setCanceledOnTouchOutside(isClick);
        return alertDialog;
    }

    /**
     * 显示加载提示
     */
    public static Dialog getLoadingDialog(Activity activity, String mark, String title) {
        ViewGroup view;
        Dialog dialog;
        // A null, destroyed or finishing activity yields null, because attaching a dialog window
        // to such an activity is not possible.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Only the exact mark "is_end_of_loading" picks the end layout. TextUtils.equals accepts
        // null, so a null mark falls to the spinner layout.
        if (TextUtils.equals(mark, "is_end_of_loading")) {
            view = (ViewGroup) inflater.inflate(R.layout.view_loadend, null, false);
        } else {
            view = (ViewGroup) inflater.inflate(R.layout.view_loading2, null, false);
        }

        if (view != null) {

            // Both layouts must contain viewTitle2. An empty or null title hides it, leaving only
            // the indicator.
            TextView viewDetailes_edit = view.findViewById(R.id.viewTitle2);
            if (TextUtils.isEmpty(title)) {
                viewDetailes_edit.setVisibility(View.GONE);
            } else {
                viewDetailes_edit.setVisibility(View.VISIBLE);
                viewDetailes_edit.setText(title);
            }

            view.setBackgroundColor(0x00000000); // 透明
            dialog = new Dialog(activity, R.style.custom_dialog2);
            dialog.setCancelable(true);
            // The end-of-loading dialog closes on an outside tap, while the spinner closes only
            // with back. This keeps a running load from being dismissed by a stray touch.
            if (TextUtils.equals(mark, "is_end_of_loading")) {
                dialog.setCanceledOnTouchOutside(true);
            } else {
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_scale_anim);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            return dialog;
        }
        return null;
    }

}
