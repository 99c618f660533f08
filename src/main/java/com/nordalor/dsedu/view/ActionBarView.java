/*
 * A custom title bar inflated from XML whose look depends on the type and flags passed to
 * initialize, and which reports user actions back as Message objects. onFinishInflate binds the
 * child views, so initialize must run after inflation. Every outgoing Message goes to the Handler
 * given to setHandler and has what set to 1004; arg1 tells which control was used. The search
 * messages also carry the trimmed field text under the Bundle key "suggest". mType is stored by
 * initialize and read by onClick, which decides whether the share icon opens the dropdown menu or
 * sends a message.
 */
package com.nordalor.dsedu.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.StatusBarUtil;

import java.util.Arrays;

public class ActionBarView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Bit masks that callers combine with | and that initialize tests with &, for example
	 * FLAG_BACK | FLAG_LIGHT is 0x0030.
	 */
	public final static int FLAG_ELEVATION = 0x0008;
	public final static int FLAG_BACK      = 0x0010;
    public final static int FLAG_LIGHT     = 0x0020;

    private View mActionBarView;
	private ImageView mBackView;
	private TextView mTitleView;
	private TextView mSearchView;
	private EditText mSuggestView;
	private TextView view_edit_info;
	private ImageView view_iv_share;
	private View view_iv_bar_integral_tab;
	private View view_bar_fl_practice_share;
	private View view_bar_fl_message;
	private View view_iv_bar_message_tab;
	private LinearLayout view_search_layout;
	private View mClearInputView;

	/**
	 * The TYPE_ value last passed to initialize; onClick reads it to choose between showing
	 * mPopupWindow and sending a message.
	 */
	private int mType;

	/**
	 * Each TYPE_ constant selects one branch of the switch in initialize; any other value only
	 * applies the status bar padding and hides the practice share frame.
	 */
	public final static int TYPE_TITLE          = 1;
	public final static int TYPE_SAVE           = 2;
	public final static int TYPE_SEARCH        	= 3;
	public final static int TYPE_SHARE          = 4;
	public final static int TYPE_WHITE			= 5;
	public final static int TYPE_POPUP			= 6;
	public final static int TYPE_PRACTICE_SHARE = 7;
	public final static int TYPE_MESSAGE = 		8;

	/**
	 * Receives all outgoing messages; while it is null, clicks and searches still update the views
	 * but nothing is sent.
	 */
	private Handler mNotifier;

	/**
	 * Built only by the TYPE_POPUP branch, and only when params[3] names a non-empty string array;
	 * otherwise it stays null and tapping the share icon does nothing.
	 */
	private CommonPopupWindow mPopupWindow;

	public ActionBarView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public ActionBarView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	/**
	 * Looks up every child by id, so the inflated layout must contain all of them, or the casts
	 * and listener calls here will fail.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mActionBarView = findViewById(R.id.viewActionBar);
		mBackView = (ImageView) findViewById(R.id.viewBack);
		mTitleView = (TextView) findViewById(R.id.viewTitle2);
		view_edit_info = (TextView) findViewById(R.id.view_edit_info);
		view_iv_share = (ImageView) findViewById(R.id.view_iv_share);
		view_iv_bar_integral_tab = findViewById(R.id.view_iv_bar_integral_tab);
		view_bar_fl_practice_share = findViewById(R.id.view_bar_fl_practice_share);
		view_bar_fl_message = findViewById(R.id.view_bar_fl_message);
		view_iv_bar_message_tab = findViewById(R.id.view_iv_bar_message_tab);
		// The bar itself handles these clicks in onClick until a caller replaces the back listener
		// through setBackOnClickListener.
		mBackView.setOnClickListener(this);
		view_iv_share.setOnClickListener(this);
		view_edit_info.setOnClickListener(this);
		view_bar_fl_practice_share.setOnClickListener(this);
		view_bar_fl_message.setOnClickListener(this);

		view_search_layout = (LinearLayout)findViewById(R.id.view_search_layout);
		mSuggestView = (EditText) findViewById(R.id.search_edit_text2);
		mSuggestView.addTextChangedListener(mTextWatcher);
		// Pressing the keyboard's search key closes the keyboard and sends arg1 1021 with the
		// current query.
		mSuggestView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideInputMethod();
					if (mNotifier != null) {
						Message msg = Message.obtain();
						msg.what = 1004;
						msg.arg1 = 1021;
						Bundle bundle = new Bundle();
						bundle.putString("suggest", mSuggestView.getText().toString().trim());
						msg.setData(bundle);
						mNotifier.sendMessage(msg);
					}
				}
				// Returning false leaves the editor action unconsumed, so the default handling of
				// the key still runs.
				return false;
			}
		});
		mClearInputView = findViewById(R.id.std_icon_clear_input2);
		mClearInputView.setOnClickListener(this);
		// Starts hidden because the field is empty; onSearchAction shows it once text is typed.
		mClearInputView.setVisibility(View.GONE);
		mSearchView = (TextView) findViewById(R.id.viewSearch2);
		mSearchView.setOnClickListener(this);

	}

	/**
	 * Uses the application-wide InputMethodManager with the search field's window token, then
	 * clears focus so the field no longer holds the cursor; any exception is printed and
	 * swallowed.
	 */
	public void hideInputMethod() {
		try {
			InputMethodManager im = (InputMethodManager) MainApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(mSuggestView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			im.hideSoftInputFromWindow(mSuggestView.getWindowToken(), 0);
			mSuggestView.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after every edit, including the programmatic setText calls in setSuggest and the clear
	 * button, so the clear icon always matches the field's content.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			if (mSuggestView != null) {
				onSearchAction(mSuggestView.getText().toString().trim());
			}
		}
	};

	/**
	 * Despite its name it only toggles the clear icon: visible for non-blank trimmed text, gone
	 * for empty or whitespace-only text.
	 */
	private void onSearchAction(String kw) {
		boolean empty = TextUtils.isEmpty(kw);
		mClearInputView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/**
	 * params follows one layout across types: params[0] is a title String and params[1] a
	 * background drawable resource id, while params[2] and params[3] depend on the type. Entries
	 * that are missing or of another class are skipped silently, and reserved is not read.
	 */
	public void initialize(int type, int flags, int reserved, Object... params) {
		int statusBarHeight1 = StatusBarUtil.getStatusBarHeight(getContext());
		// Top padding equal to the status bar height pushes the bar's contents below the status
		// bar area.
		mActionBarView.setPadding(0, statusBarHeight1, 0, 0);
		mType = type;
		// Only this child is reset on every call; the other views keep their layout visibility
		// unless the chosen branch sets them.
		view_bar_fl_practice_share.setVisibility(View.GONE);
		switch (type) {
			case TYPE_TITLE: {
				view_iv_share.setVisibility(View.GONE);
				view_search_layout.setVisibility(View.GONE);
				view_edit_info.setVisibility(View.GONE);
				// The back button is only ever made visible here; without FLAG_BACK it keeps
				// whatever visibility the layout gives it.
				if ((flags & FLAG_BACK) != 0) {
					mBackView.setVisibility(View.VISIBLE);
				}
				if ((flags & FLAG_LIGHT) != 0) {
					mBackView.setVisibility(View.VISIBLE);
					mBackView.setImageResource(R.drawable.ic_common_back);
					mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.item_text1));
				}
				// setTitleText shortens long titles, so params[0] may be displayed truncated.
				if (params.length > 0 && params[0] instanceof String) {
					setTitleText((String)params[0]);
				}
				if (params.length > 1 && params[1] instanceof Integer) {
					mActionBarView.setBackgroundResource((Integer)params[1]);
				}
			} break;
			case TYPE_SAVE: {
				view_iv_share.setVisibility(View.GONE);
				view_search_layout.setVisibility(View.GONE);
				view_edit_info.setVisibility(View.VISIBLE);
				view_edit_info.setText(MainApplication.getInstance().getString(R.string.common_save));
				if ((flags & FLAG_BACK) != 0) {
					mBackView.setVisibility(View.VISIBLE);
				}
				if (params.length > 0 && params[0] instanceof String) {
					setTitleText((String)params[0]);
				}
				if (params.length > 1 && params[1] instanceof Integer) {
					mActionBarView.setBackgroundResource((Integer)params[1]);
				}
				// A non-empty params[2] replaces the default save label; an empty one blanks the
				// right text but leaves it visible.
				if (params.length > 2 && params[2] instanceof String) {
					String title = (String)params[2];
					if (!TextUtils.isEmpty(title)){
						view_edit_info.setText(title);
						float defaultSp = getContext().getResources().getDimension(R.dimen.dp_15);
						// For labels longer than two characters the size comes from dp_15
						// converted through ConvertUtils.px2dp, so "Save" (4 chars) gets that size
						// while a two-character label keeps the layout size.
						if (title != null &&  title.length() > 2){
							view_edit_info.setTextSize(ConvertUtils.px2dp(getContext(), defaultSp));
						}
					}else {
						view_edit_info.setText("");
					}
				}
			} break;
			// The search layout replaces the title; the title is still set from params[0] but
			// stays hidden.
			case TYPE_SEARCH: {
				mSuggestView.requestFocus();
				view_edit_info.setVisibility(View.GONE);
				mTitleView.setVisibility(View.GONE);
				view_iv_share.setVisibility(View.GONE);
				mSearchView.setVisibility(View.VISIBLE);
				view_search_layout.setVisibility(View.VISIBLE);

				if ((flags & FLAG_BACK) != 0) {
					mBackView.setVisibility(View.VISIBLE);
				}
				if (params.length > 0 && params[0] instanceof String) {
					setTitleText((String)params[0]);
				}
				if (params.length > 1 && params[1] instanceof Integer) {
					mActionBarView.setBackgroundResource((Integer)params[1]);
				}
			} break;
			case TYPE_SHARE: {
				view_search_layout.setVisibility(View.GONE);
				view_edit_info.setVisibility(View.GONE);
				if ((flags & FLAG_BACK) != 0) {
					mBackView.setVisibility(View.VISIBLE);
				}
				if ((flags & FLAG_LIGHT) != 0) {
					mBackView.setVisibility(View.VISIBLE);
					mBackView.setImageResource(R.drawable.ic_common_back);
					mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.item_text1));
				}
				if (params.length > 0 && params[0] instanceof String) {
					setTitleText((String)params[0]);
				}
				if (params.length > 1 && params[1] instanceof Integer) {
					mActionBarView.setBackgroundResource((Integer)params[1]);
				}
				// params[2] is a drawable resource id; only when it is present does the share icon
				// appear, otherwise it keeps its layout visibility.
				if (params.length > 2 && params[2] instanceof Integer) {
					view_iv_share.setImageDrawable(getContext().getResources().getDrawable((Integer)params[2]));
					view_iv_share.setVisibility(View.VISIBLE);
				}
			} break;
			case TYPE_WHITE: {
				view_iv_share.setVisibility(View.GONE);
				view_search_layout.setVisibility(View.GONE);
				view_edit_info.setVisibility(View.VISIBLE);
				view_edit_info.setTextColor(getContext().getResources().getColor(R.color.item_text1));
				mTitleView.setTextColor(getContext().getResources().getColor(R.color.item_text1));
				view_edit_info.setText(MainApplication.getInstance().getString(R.string.common_save));
				// With FLAG_BACK this type swaps the back arrow for the close icon.
				if ((flags & FLAG_BACK) != 0) {
					mBackView.setVisibility(View.VISIBLE);
					mBackView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_close));
				}
				if (params.length > 0 && params[0] instanceof String) {
					setTitleText((String)params[0]);
				}
				if (params.length > 1 && params[1] instanceof Integer) {
					mActionBarView.setBackgroundResource((Integer)params[1]);
				}
				if (params.length > 2 && params[2] instanceof String) {
					view_edit_info.setText((String)params[2]);
					float defaultSp = getContext().getResources().getDimension(R.dimen.dp_12);
					view_edit_info.setTextSize(ConvertUtils.px2dp(getContext(), defaultSp));
				}
			} break;
			case TYPE_POPUP: {
				view_search_layout.setVisibility(View.GONE);
				view_edit_info.setVisibility(View.GONE);
				if ((flags & FLAG_BACK) != 0) {
					mBackView.setVisibility(View.VISIBLE);
				}
				if (params.length > 0 && params[0] instanceof String) {
					setTitleText((String)params[0]);
				}
				if (params.length > 1 && params[1] instanceof Integer) {
					mActionBarView.setBackgroundResource((Integer)params[1]);
				}
				if (params.length > 2 && params[2] instanceof Integer) {
					view_iv_share.setImageDrawable(getContext().getResources().getDrawable((Integer)params[2]));
					view_iv_share.setVisibility(View.VISIBLE);
				}
				// params[3] is a string array resource id holding the menu entries.
				String[] list = null;
				if (params.length > 3 && params[3] instanceof Integer) {
					list = getContext().getResources().getStringArray((Integer)params[3]);
				}
				// Without entries the method returns before building mPopupWindow, so the share
				// icon will do nothing in onClick.
				if (list == null || list.length <= 0) {
					return;
				}
				//初始化pop数据
				final PopListAdapter popListAdapter = new PopListAdapter(getContext());
				popListAdapter.setDatas(Arrays.asList(list));

				//初始化pop布局
				int itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_42);
				int popWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_120);
				final int pixelOffset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
				// The window is sized to fit the list exactly: three entries give 3 × dp_42 plus
				// dp_6 pixels.
				int height = list.length * itemHeight + pixelOffset;
				mPopupWindow = new CommonPopupWindow(getContext(), R.layout.view_action_bar_menu, popWidth, height) {
					@Override
					protected void initView() {
						RecyclerView listView = (RecyclerView) getContentView().findViewById(R.id.view_menu_list);
						listView.setLayoutManager(new LinearLayoutManager(ActionBarView.this.getContext()));
						listView.addItemDecoration(new ListDividerItemDecoration(ActionBarView.this.getContext(),
								1, pixelOffset, pixelOffset));
						listView.setAdapter(popListAdapter);
					}

					@Override
					protected void initEvent() {
						// Items respond to no click action; the listener body is empty.
						popListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View itemView, int position, long itemId) {
							}
						});
					}

					@Override
					protected void initWindow() {
						super.initWindow();
						PopupWindow popupWindow = getPopupWindow();
						popupWindow.setAnimationStyle(R.style.picker_view_scale_anim);
						// 弹窗关闭时恢复背景透明度
						popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								// Undoes the 0.7 dimming applied in onClick when the menu is
								// shown.
								ActionBarView.this.backgroundAlpha(1.0f);
							}
						});
					}
				};
			} break;
			case TYPE_PRACTICE_SHARE: {
				view_iv_share.setVisibility(View.GONE);
				view_search_layout.setVisibility(View.GONE);
				view_edit_info.setVisibility(View.GONE);
				view_bar_fl_practice_share.setVisibility(View.VISIBLE);
				if ((flags & FLAG_BACK) != 0) {
					mBackView.setVisibility(View.VISIBLE);
				}
				if (params.length > 0 && params[0] instanceof String) {
					setTitleText((String)params[0]);
				}
				if (params.length > 1 && params[1] instanceof Integer) {
					mActionBarView.setBackgroundResource((Integer)params[1]);
				}
				// The integral badge is shown only while MainApplication reports share state 0.
				if (MainApplication.getInstance().getShareState() == 0) {
					view_iv_bar_integral_tab.setVisibility(View.VISIBLE);
				} else {
					view_iv_bar_integral_tab.setVisibility(View.GONE);
				}
			} break;
			case TYPE_MESSAGE: {
				view_iv_share.setVisibility(View.GONE);
				view_search_layout.setVisibility(View.GONE);
				view_edit_info.setVisibility(View.GONE);
				view_bar_fl_practice_share.setVisibility(View.GONE);
				view_bar_fl_message.setVisibility(View.VISIBLE);
				if ((flags & FLAG_BACK) != 0) {
					mBackView.setVisibility(View.VISIBLE);
				}
				if (params.length > 0 && params[0] instanceof String) {
					setTitleText((String)params[0]);
				}
				if (params.length > 1 && params[1] instanceof Integer) {
					mActionBarView.setBackgroundResource((Integer)params[1]);
				}
				// params[2] is a count; a value above 0 shows the message badge, 0 or below hides
				// it, and without it the badge keeps its current state.
				if (params.length > 2 && params[2] instanceof Integer) {
					if ((Integer)params[2] > 0) {
						view_iv_bar_message_tab.setVisibility(View.VISIBLE);
					} else {
						view_iv_bar_message_tab.setVisibility(View.GONE);
					}
				}
			} break;
		}
	}

	// 设置屏幕背景透明效果
	private void backgroundAlpha(float bgAlpha) {
		// Only an Activity context has a window to change; in any other context the call does
		// nothing.
		Context context = getContext();
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = bgAlpha;
			// Window alpha is applied through the layout params, and FLAG_DIM_BEHIND is added
			// before they are written back.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			activity.getWindow().setAttributes(lp);
		}
	}

	/**
	 * A null title is ignored and leaves the previous text.
	 */
	public void setTitleText(String title) {
		if (title == null) {
			return;
		}
		try {
			// Titles longer than 12 characters keep their first 11 and gain "...": a 15-character
			// title shows 14 characters, while one of exactly 12 is shown unchanged.
			if (title.length() > 12) {
				title = title.substring(0, 11);
				title = title.concat("...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTitleView.setText(title);
	}

	/**
	 * Also forces the bar visible, so this can reveal a bar that was hidden.
	 */
	public void setBarBackground(int color) {
		mActionBarView.setBackgroundColor(color);
		mActionBarView.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces this view as the back listener, so the arg1 1020 message is no longer sent.
	 */
	public void setBackOnClickListener(OnClickListener l) {
		mBackView.setOnClickListener(l);
	}

	/**
	 * An empty or null suggestion changes nothing. Otherwise the field is filled, which shows the
	 * clear icon through the watcher, and the cursor moves to the end. The query is then sent as a
	 * search just like the search key.
	 */
	public void setSuggest(String suggest) {
		if (TextUtils.isEmpty(suggest)) {
			return;
		}
		if (mSuggestView != null) {
			mSuggestView.setText(suggest);
			mSuggestView.setSelection(mSuggestView.length());
			if (mNotifier != null) {
				Message msg = Message.obtain();
				msg.what = 1004;
				msg.arg1 = 1021;
				Bundle bundle = new Bundle();
				bundle.putString("suggest", mSuggestView.getText().toString().trim());
				msg.setData(bundle);
				mNotifier.sendMessage(msg);
			}
			hideInputMethod();
		}
	}

	/**
	 * An empty string hides the right label instead of blanking it; a non-empty one sets it and
	 * makes it visible.
	 */
	public void setRightText(String str) {
		if (TextUtils.isEmpty(str)) {
			if (view_edit_info != null) {
				view_edit_info.setVisibility(View.GONE);
			}
			return;
		}
		if (view_edit_info != null) {
			view_edit_info.setText(str);
			view_edit_info.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * May be called before or after initialize; each message reads mNotifier at click time.
	 */
	public void setHandler(Handler notifier) {
		mNotifier = notifier;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; arg1 is 1020 for back, 1021 for any search, 1022 for the share or
		// message controls and 1019 for the right label.
		switch (v.getId()){
			case R.id.viewBack: {
				if (mNotifier != null) {
					Message msg = Message.obtain();
					msg.what = 1004;
					msg.arg1 = 1020;
					mNotifier.sendMessage(msg);
				}
			} break;
			case R.id.viewSearch2: {
				if (mNotifier != null) {
					Message msg = Message.obtain();
					msg.what = 1004;
					msg.arg1 = 1021;
					Bundle bundle = new Bundle();
					bundle.putString("suggest", mSuggestView.getText().toString().trim());
					msg.setData(bundle);
					mNotifier.sendMessage(msg);
				}
				hideInputMethod();
			} break;
			// These three ids share one action, so the practice share and message frames behave
			// like the share icon.
			case R.id.view_iv_share:
			case R.id.view_bar_fl_practice_share:
			case R.id.view_bar_fl_message: {
				// In popup mode the menu is anchored under the share icon, and the screen is
				// dimmed to 0.7 until it is dismissed.
				if (mType == TYPE_POPUP) {
					if (getContext() == null) return;
					if (mPopupWindow != null) {
						backgroundAlpha(0.7f);
						mPopupWindow.showAsDropDown(view_iv_share, 0, 0);
					}
				} else {
					if (mNotifier != null) {
						Message msg = Message.obtain();
						msg.what = 1004;
						msg.arg1 = 1022;
						mNotifier.sendMessage(msg);
					}
				}
			} break;
			case R.id.view_edit_info: {
				if (mNotifier != null) {
					Message msg = Message.obtain();
					msg.what = 1004;
					msg.arg1 = 1019;
					mNotifier.sendMessage(msg);
				}
			} break;
			// Clearing the field fires the watcher, which hides this icon, and then sends a search
			// message whose "suggest" is empty.
			case R.id.std_icon_clear_input2: {
				mSuggestView.setText("");
				if (mNotifier != null) {
					Message msg = Message.obtain();
					msg.what = 1004;
					msg.arg1 = 1021;
					Bundle bundle = new Bundle();
					bundle.putString("suggest", mSuggestView.getText().toString().trim());
					msg.setData(bundle);
					mNotifier.sendMessage(msg);
				}
				hideInputMethod();
			} break;
		}
	}

	public void setTitleColor(int color) {
		mTitleView.setTextColor(color);
	}

	/**
	 * Adapter for the popup menu; each item is one string from the resource array set in
	 * initialize.
	 */
	public static class PopListAdapter extends BaseRecyclerAdapter<String> {
		public PopListAdapter(Context context) {
			super(context, 0);
		}

		@Override
		protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
			// Every row uses the same layout, whatever viewType is passed.
			return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.view_list_title_item2, parent, false));
		}

		@Override
		protected void onBindDefaultViewHolder(RecyclerView.ViewHolder h, String item, int position) {
			// Holders of any other class are left unbound; for the rest, the item string is
			// written into view_tv_pop_title.
			if (!(h instanceof BaseRecyclerViewHolder)) return;
			BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) h;
			holder.setText(R.id.view_tv_pop_title, item);
		}
	}
}
