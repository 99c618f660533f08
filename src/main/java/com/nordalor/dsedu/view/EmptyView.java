/*
 * Acts as a placeholder view that switches between loading, empty, no-network, server-error and
 * custom looks by changing which inflated children are visible and what they show. setContent
 * picks the look from a type string plus optional extra values, and skips work when the type has
 * not changed. The children are inflated in onFinishInflate, so the view is meant to be declared
 * in a layout file, and setContent must come after inflation finishes. The settings button reports
 * taps through IListener. In the no-network state it first switches the view to its loading
 * spinner.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalor.dsedu.R;

/**
 * 空页面
 */
public class EmptyView extends RelativeLayout {

    /**
     * Type keys accepted by setContent. Unknown has no branch, so it leaves the current look
     * unchanged.
     */
    public final static String TYPE_UNKNOWN = "Edu:unknown";
    public final static String TYPE_LOADING = "Edu:loading";
    public final static String TYPE_EMPTY = "Edu:empty";
    public final static String TYPE_NO_NETWORK = "Edu:no-network";
    public final static String TYPE_SERVER_ERROR = "Edu:server-error";
    public final static String TYPE_CUSTOMIZED = "Edu:customized";

    private RelativeLayout mRootLayout;
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mBtnSettings;
    private ViewGroup mLoadingView;
    private ProgressBar mProgressBar;
    private TextView mDescriptionView;
    private TextView mLoadTview;
    private IListener mListener;

    /**
     * The type last passed to setContent, used to skip repeats.
     */
    private String mType;

    public interface IListener {
        void onClicked();
    }

    /**
     * Only the XML constructor exists, and the children are looked up later in onFinishInflate.
     */
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    /**
     * 设置正文内容，表示显示空页面
     *
     * @param type  页面类型
     * @param datas 具体内容，具体看 type 说明
     */
    public void setContent(String type, Object... datas) {
        // An empty or null type is treated as unknown, which is stored but changes nothing on
        // screen.
        if (TextUtils.isEmpty(type)) {
            type = TYPE_UNKNOWN;
        }

        // A repeat of the same type returns early, except for no-network. Its button hides the
        // title and shows the spinner, so calling it again must redraw the full no-network look.
        if (TextUtils.equals(mType, type) && !TYPE_NO_NETWORK.equals(type)) {
            return;
        }
        mType = type;

        switch (type) {
            case TYPE_EMPTY:
                showAsEmpty(datas);
                break;
            case TYPE_LOADING:
                showAsLoading(datas);
                break;
            case TYPE_NO_NETWORK:
                showAsNoNetwork();
                break;
            case TYPE_SERVER_ERROR:
                showAsServerError();
                break;
            case TYPE_CUSTOMIZED:
                showAsCustomized(datas);
                break;
            default:
                break;
        }
    }

    /**
     * Expects the extras in the order icon resource, title, description, button text, and any slot
     * of the wrong type counts as missing. For example, (iconRes, "Nothing here") shows that icon
     * and title, an empty description and no button.
     */
    private void showAsEmpty(Object... datas) {
        String title = null;
        String description = null;
        int drawableRes = 0;
        String btn = null;

        if (datas != null && datas.length > 0) {
            drawableRes = (datas[0] instanceof Integer) ? (Integer) datas[0] : 0;
            title = (datas.length > 1 && datas[1] instanceof String) ? (String) datas[1] : null;
            description = (datas.length > 2 && datas[2] instanceof String) ? (String) datas[2] : null;
            btn = (datas.length > 3 && datas[3] instanceof String) ? (String) datas[3] : null;
        }
        setTitle(title);
        setIconResId(drawableRes);
        setDescription(description);
        setSettingText(btn);

        mIconView.setVisibility(View.VISIBLE);
        // The button is shown only when button text was given.
        if (TextUtils.isEmpty(btn)) {
            mBtnSettings.setVisibility(View.GONE);
        } else {
            mBtnSettings.setVisibility(View.VISIBLE);
        }
        mLoadingView.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mDescriptionView.setVisibility(View.VISIBLE);
    }

    private void setSettingText(String settingText) {
        if (null != mBtnSettings) {
            mBtnSettings.setText(settingText);
        }
    }

    /**
     * Only the first extra is read, as an optional icon resource. A value of 0, or no value, hides
     * the icon so the spinner stands alone.
     */
    private void showAsLoading(Object... datas) {
        int drawableRes = 0;
        if (datas != null && datas.length > 0 && datas[0] instanceof Integer) {
            drawableRes = (Integer) datas[0];
        }

        if (drawableRes != 0) {
            setIconResId(drawableRes);
            mIconView.setVisibility(View.VISIBLE);
        }else {
            mIconView.setVisibility(View.GONE);
        }

        // Title, description and button are hidden, so only the spinner and the optional icon
        // remain.
        mLoadingView.setVisibility(View.VISIBLE);
        mBtnSettings.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);
        mDescriptionView.setVisibility(View.GONE);
    }

    private void setIconResId(int drawable) {
        if (null != mIconView) {
            mIconView.setImageResource(drawable);
        }
    }

    private void setTitle(String title) {
        if (null == mTitleView) {
            return;
        }
        mTitleView.setText(title == null ? "" : title);
    }

    /**
     * Gives the icon a fixed size from dimension resources and centers it horizontally at the
     * given top margin in pixels. Replacing the layout params drops any rules the layout file set
     * on the icon.
     */
    public void setCustomTop(int customTop) {
        final Context context = getContext();
        if (null == context) {
            return;
        }

        int w = context.getResources().getDimensionPixelSize(R.dimen.dp_299);
        int h = context.getResources().getDimensionPixelSize(R.dimen.dp_240);

        if (null != mIconView) {

            RelativeLayout.LayoutParams params = new LayoutParams(w, h);
            params.topMargin = customTop;
            params.addRule(CENTER_HORIZONTAL);

            mIconView.setLayoutParams(params);
        }
    }

    /**
     * Works like setCustomTop but takes the width and height in pixels from the caller.
     */
    public void setCustomSize(int customTop, int w, int h) {
        final Context context = getContext();
        if (null == context) {
            return;
        }

        if (null != mIconView) {

            RelativeLayout.LayoutParams params = new LayoutParams(w, h);
            params.topMargin = customTop;
            params.addRule(CENTER_HORIZONTAL);

            mIconView.setLayoutParams(params);
        }
    }

    /**
     * Colors only the inner root from the inflated layout, not this view's own background.
     */
    public void setCustomBackground(int color) {
        if (null != mRootLayout) {
            mRootLayout.setBackgroundColor(color);
        }
    }

    private void setDescription(String description) {
        if (null == mDescriptionView) {
            return;
        }
        mDescriptionView.setText(description == null ? "" : description);
    }

    /**
     * Fills in fixed network-error texts and the settings button label, then shows every part
     * except the spinner.
     */
    private void showAsNoNetwork() {
        setIconResId(R.drawable.ic_empty_network);
        setTitle(getContext().getString(R.string.common_no_network));
        setDescription(getContext().getString(R.string.common_network_settings));
        setBtn(getContext().getString(R.string.settings_network));

        mIconView.setVisibility(View.VISIBLE);
        mBtnSettings.setVisibility(View.VISIBLE);
        mDescriptionView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
    }

    private void setBtn(String settings) {
        if (null != mBtnSettings) {
            mBtnSettings.setText(settings == null ? "" : settings);
        }
    }

    /**
     * No icon image is set here, so the icon keeps whatever image it showed last.
     */
    private void showAsServerError() {
        setTitle(getContext().getString(R.string.common_server_error));
        setDescription(getContext().getString(R.string.common_server_error_description));

        mIconView.setVisibility(View.VISIBLE);
        mBtnSettings.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mDescriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * The extras are the title, then the top margin in pixels. Only the title is shown; the icon,
     * button and description stay hidden.
     */
    private void showAsCustomized(Object... datas) {
        String title = null;
        int top = 0;

        if (datas != null && datas.length > 0) {
            title = datas[0] instanceof String ? (String) datas[0] : null;
            top = (datas.length > 1 && datas[1] instanceof Integer) ? (Integer) datas[1] : 0;
        }

        setTitle(title);
        setCustomTop(top);

        mIconView.setVisibility(View.GONE);
        mBtnSettings.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mDescriptionView.setVisibility(View.GONE);
    }

    /**
     * Children are inflated here rather than in the constructor, so they stay null until this
     * runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View rootView = View.inflate(getContext(), R.layout.view_common_empty, this);
        mRootLayout = (RelativeLayout)rootView.findViewById(R.id.rootContent);
        mIconView = (ImageView) rootView.findViewById(R.id.viewIcon);
        mTitleView = (TextView) rootView.findViewById(R.id.viewTitle);
        mBtnSettings = (TextView) rootView.findViewById(R.id.btnSettings);
        mDescriptionView = (TextView) rootView.findViewById(R.id.viewDescription);
        mLoadingView = (ViewGroup) rootView.findViewById(R.id.viewLoading2);

        mBtnSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the no-network state a tap swaps the message for the spinner before the
                // listener runs. Calling setContent with TYPE_NO_NETWORK again restores the
                // message.
                if (mType == TYPE_NO_NETWORK) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mBtnSettings.setVisibility(View.GONE);
                    mTitleView.setVisibility(View.GONE);
                    mDescriptionView.setVisibility(View.GONE);
                }
                // Without a listener, the tap only changes visibility.
                if (null != mListener) {
                    mListener.onClicked();
                }
            }
        });
    }

}
