/*
 * A LinearLayout form row for one question of an application form. Its kind is read once from two
 * XML attributes and does not change afterwards. The kind decides which inflated area is shown: a
 * plain single-line input, a single-line field filled from a one-column picker dialog, a pair of
 * chained picker fields, or a multi-line input with a length cap and a counter. Four TextWatchers
 * copy the trimmed text of each field into a string field, and getAnswerInputContent returns the
 * one that matches the kind. Picker choices also go to ProblemSelectListener, and showError and
 * hideError toggle the required-field message, which any non-empty input also hides.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.nordalor.dsedu.R;

import java.util.ArrayList;

/**
 * 预约咨询先服务申请表编辑控件
 *
 */
public class AnswerServiceEditView extends LinearLayout implements View.OnClickListener {
    /**
     * Root returned by View.inflate with this view as parent, so it is this view itself; hiding it
     * hides the whole control.
     */
    private View mView;
    //申请人信息问题名称
    private TextView mView_tv_answer_name;
    //是否必填
    private TextView mView_tv_answer_required_tab, mView_tv_answer_required_description;
    //单行文本提示内容区域
    private View mView_rl_answer_select;
    //单行文本提示图片
    private ImageView mView_iv_answer_select;
    //单行文本提示
    private ScrollEditText mView_answer_edit_single_line;
    //多行输入框内容区域
    private View mView_rl_answer_multiline;
    //多行输入框字数
    private TextView mView_tv_answer_limit;
    //多行输入框
    private ScrollEditText mView_answer_edit_multiline;
    //横行提示内容区域
    private View mView_ll_answer_horizontal;
    //横行选择区域
    private View mView_rl_answer_horizontal_one_select, mView_rl_answer_horizontal_two_select;
    /**
     * Arrow icons of the two chained picker fields used by type 6; each one is a tap target that
     * opens its own picker.
     */
    private ImageView mView_iv_answer_horizontal_one_select, mView_iv_answer_horizontal_two_select;
    /**
     * Read-only fields for type 6: the first shows the first-level choice, and the second shows
     * the second-level choice and is cleared whenever the first changes.
     */
    private ScrollEditText mView_answer_edit_horizontal_one_single_line, mView_answer_edit_horizontal_two_single_line;

    //单行提示框
    private String mSingleSuggest;
    //多行输入提示框
    private String mMultilineSuggest;
    //横行第一个问题
    private String mHorizontalOneSingleSuggest;
    /**
     * Trimmed text of the second chained field, kept current by its watcher. getAnswerInputContent
     * does not return it, so callers get the second-level choice through
     * ProblemSelectListener.onOptionsSelect. Like the other text fields it stays null until its
     * field first changes.
     */
    private String mHorizontalTwoSingleSuggest;
    //问题类型 1-13，其中10-12为多行问答题
    private int mType;
    //是否必填
    private boolean mIsRequired;
    //下拉选择第一个内容
    private int mOptions1;
    //单选列表
    private ArrayList<CardBean> mCardBeans = new ArrayList<>();
    /**
     * First-level options for type 6; getOneCardData replaces the list object when it is given a
     * non-empty array.
     */
    private ArrayList<CardBean> mOneCardBeans = new ArrayList<>();
    /**
     * Second-level options for type 6. getTwoCardData swaps in a new list object after each
     * first-level choice, so the second picker must be handed the list again each time.
     */
    private ArrayList<CardBean> mTwoCardBeans = new ArrayList<>();
    /**
     * Kept for resource lookups and for building the picker dialogs.
     */
    private Context mContext;
    /**
     * May be null; every call on it is guarded.
     */
    private ProblemSelectListener mProblemSelectListener;
    /**
     * Built only in case 6. It stays null for every other kind, which onClick checks before
     * showing it.
     */
    private OptionsPickerView mPvOneOptions;
    /**
     * Built lazily, on the first first-level choice in type 6, and null until then.
     */
    private OptionsPickerView mPvTwoOptions;
    /**
     * Built only for the picker kinds 3 and 13, and null for the other kinds.
     */
    private OptionsPickerView mPvOptions;

    /**
     * Instance field initializers, including the four TextWatchers and the option lists, run after
     * super returns and before init. That is why initAttrs can register non-null watchers. init
     * must come before initAttrs, because initAttrs configures the views that init looks up.
     */
    public AnswerServiceEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
        initAttrs(attrs);
    }

    /**
     * Chains with null attributes, so the type reads as its default 0 and the default branch hides
     * the whole control.
     */
    public AnswerServiceEditView(Context context) {
        this(context, null);
    }

    /**
     * Used for XML inflation; passing 0 as defStyleAttr means no theme attribute supplies default
     * values.
     */
    public AnswerServiceEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化控件信息
     */
    private void init() {
        // With this view as root, the layout's children are attached directly to this LinearLayout
        // and the same view is returned, so every lookup below searches this view's own tree.
        mView = View.inflate(mContext, R.layout.view_answer_service_edit_item, this);
        mView_tv_answer_name = mView.findViewById(R.id.view_tv_answer_name);
        mView_tv_answer_required_tab = mView.findViewById(R.id.view_tv_answer_required_tab);
        mView_tv_answer_required_description = mView.findViewById(R.id.view_tv_answer_required_description);
        mView_rl_answer_select = mView.findViewById(R.id.view_rl_answer_select);
        mView_iv_answer_select = mView.findViewById(R.id.view_iv_answer_select);
        mView_answer_edit_single_line = mView.findViewById(R.id.view_answer_edit_single_line);
        mView_rl_answer_multiline = mView.findViewById(R.id.view_rl_answer_multiline);
        mView_tv_answer_limit = mView.findViewById(R.id.view_tv_answer_limit);
        mView_answer_edit_multiline = mView.findViewById(R.id.view_answer_edit_multiline);
        mView_ll_answer_horizontal = mView.findViewById(R.id.view_ll_answer_horizontal);
        mView_rl_answer_horizontal_one_select = mView.findViewById(R.id.view_rl_answer_horizontal_one_select);
        mView_rl_answer_horizontal_two_select = mView.findViewById(R.id.view_rl_answer_horizontal_two_select);
        mView_iv_answer_horizontal_one_select = mView.findViewById(R.id.view_iv_answer_horizontal_one_select);
        mView_iv_answer_horizontal_two_select = mView.findViewById(R.id.view_iv_answer_horizontal_two_select);
        mView_answer_edit_horizontal_one_single_line = mView.findViewById(R.id.view_answer_edit_horizontal_one_single_line);
        mView_answer_edit_horizontal_two_single_line = mView.findViewById(R.id.view_answer_edit_horizontal_two_single_line);
    }

    /**
     * 初始化XML参数
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        // The two reads below use raw indices into this styleable array rather than named
        // constants.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.AnswerServiceEditView);
        //索引1为问题类型，索引0为是否必填
        mType = ta.getInt(1, 0);
        mIsRequired = ta.getBoolean(0, false);
        // Recycled right after both reads; the array must not be read after this call.
        ta.recycle();
        // The required marker only reflects the attribute; showError and hideError also do nothing
        // unless this flag is set.
        if (mIsRequired) {
            mView_tv_answer_required_tab.setVisibility(VISIBLE);
        } else {
            mView_tv_answer_required_tab.setVisibility(GONE);
        }
        // Made visible first, so that only the default branch leaves the control hidden.
        mView.setVisibility(VISIBLE);
        // Each case sets the question title and shows the input area for that kind. The watcher
        // attached here feeds the field that getAnswerInputContent later returns for the same
        // kind.
        switch (mType) {
            case 1:
                mView_tv_answer_name.setText(mContext.getString(R.string.answer_service_info_applicant));
                mView_rl_answer_multiline.setVisibility(GONE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(VISIBLE);
                mView_answer_edit_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                mView_answer_edit_single_line.addTextChangedListener(mSingleTextWatcher);
                break;
            case 2:
                mView_tv_answer_name.setText(mContext.getString(R.string.answer_service_info_age));
                mView_rl_answer_multiline.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(VISIBLE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                // Numeric keyboard for this question; apart from the input type it behaves like
                // the other typed single-line kinds.
                mView_answer_edit_single_line.setInputType(InputType.TYPE_CLASS_NUMBER);
                mView_answer_edit_single_line.addTextChangedListener(mSingleTextWatcher);
                break;
            case 3:
                mView_tv_answer_name.setText(mContext.getString(R.string.info_gender));
                mView_rl_answer_multiline.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(VISIBLE);
                mView_iv_answer_select.setVisibility(VISIBLE);
                // Picker-backed kind: the arrow, the container and the field itself all send taps
                // to onClick, and the field cannot take focus or show a cursor. Text therefore
                // arrives only through the picker callback's setText, which still fires
                // mSingleTextWatcher.
                mView_iv_answer_select.setOnClickListener(this);
                mView_rl_answer_select.setOnClickListener(this);
                mView_answer_edit_single_line.setOnClickListener(this);
                mView_answer_edit_single_line.setCursorVisible(false);
                mView_answer_edit_single_line.setFocusable(false);
                mView_answer_edit_single_line.setFocusableInTouchMode(false);
                mView_answer_edit_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                mView_answer_edit_single_line.setHint(mContext.getString(R.string.common_please_choose));
                mView_answer_edit_single_line.addTextChangedListener(mSingleTextWatcher);
                // Options must be loaded before showPickerView, which hands mCardBeans to the
                // picker; each array entry becomes a CardBean whose id is its index.
                getCardData(mContext.getResources()
                        .getStringArray(R.array.answer_service_apply_gender_selection));
                showPickerView();
                break;
            case 4:
                mView_tv_answer_name.setText(mContext.getString(R.string.answer_service_info_tel));
                mView_rl_answer_multiline.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(VISIBLE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                // Phone keyboard; the stored answer is still the trimmed text, with no format
                // check.
                mView_answer_edit_single_line.setInputType(InputType.TYPE_CLASS_PHONE);
                mView_answer_edit_single_line.addTextChangedListener(mSingleTextWatcher);
                break;
            case 5:
                mView_tv_answer_name.setText(mContext.getString(R.string.answer_service_info_wechat));
                mView_rl_answer_multiline.setVisibility(GONE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(VISIBLE);
                mView_answer_edit_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                mView_answer_edit_single_line.addTextChangedListener(mSingleTextWatcher);
                break;
            case 6:
                mView_tv_answer_name.setText(mContext.getString(R.string.answer_service_info_direction_selection));
                mView_rl_answer_multiline.setVisibility(GONE);
                // Two chained pickers share the horizontal area. The first row is usable at once,
                // while the second row starts hidden and disabled and is only shown and enabled by
                // the first picker's callback.
                mView_ll_answer_horizontal.setVisibility(VISIBLE);
                mView_rl_answer_select.setVisibility(GONE);
                mView_rl_answer_horizontal_one_select.setVisibility(VISIBLE);
                mView_iv_answer_horizontal_one_select.setVisibility(VISIBLE);
                mView_iv_answer_horizontal_one_select.setOnClickListener(this);
                mView_rl_answer_horizontal_one_select.setOnClickListener(this);
                mView_answer_edit_horizontal_one_single_line.setOnClickListener(this);
                mView_answer_edit_horizontal_one_single_line.setCursorVisible(false);
                mView_answer_edit_horizontal_one_single_line.setFocusable(false);
                mView_answer_edit_horizontal_one_single_line.setCursorVisible(false);
                mView_answer_edit_horizontal_one_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                mView_answer_edit_horizontal_one_single_line.setHint(mContext.getString(R.string.common_required));
                mView_answer_edit_horizontal_one_single_line.addTextChangedListener(mHorizontalOneSingleTextWatcher);
                // The first-level list must be filled before showOnePickerView passes it to its
                // picker.
                getOneCardData(mContext.getResources()
                        .getStringArray(R.array.answer_service_apply_problem_one_selection));
                showOnePickerView();
                // Hidden and disabled until a first-level option is chosen; the click listeners
                // set below only matter once the row is visible.
                mView_rl_answer_horizontal_two_select.setVisibility(GONE);
                mView_iv_answer_horizontal_two_select.setVisibility(VISIBLE);
                mView_rl_answer_horizontal_two_select.setEnabled(false);
                mView_answer_edit_horizontal_two_single_line.setEnabled(false);
                mView_iv_answer_horizontal_two_select.setEnabled(false);
                mView_iv_answer_horizontal_two_select.setOnClickListener(this);
                mView_rl_answer_horizontal_two_select.setOnClickListener(this);
                mView_answer_edit_horizontal_two_single_line.setOnClickListener(this);
                mView_answer_edit_horizontal_two_single_line.setCursorVisible(false);
                mView_answer_edit_horizontal_two_single_line.setFocusable(false);
                mView_answer_edit_horizontal_two_single_line.setCursorVisible(false);
                mView_answer_edit_horizontal_two_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                mView_answer_edit_horizontal_two_single_line.setHint(mContext.getString(R.string.common_required));
                mView_answer_edit_horizontal_two_single_line.addTextChangedListener(mHorizontalTwoSingleTextWatcher);
                break;
            case 7:
                mView_tv_answer_name.setText(mContext.getString(R.string.info_name));
                mView_rl_answer_multiline.setVisibility(GONE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(VISIBLE);
                mView_answer_edit_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                mView_answer_edit_single_line.addTextChangedListener(mSingleTextWatcher);
                break;
            case 8:
                mView_tv_answer_name.setText(mContext.getString(R.string.anwser_service_info_career));
                mView_rl_answer_multiline.setVisibility(GONE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(VISIBLE);
                mView_answer_edit_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                mView_answer_edit_single_line.addTextChangedListener(mSingleTextWatcher);
                break;
            case 9:
                mView_tv_answer_name.setText(mContext.getString(R.string.anwser_service_info_hobby));
                mView_rl_answer_multiline.setVisibility(GONE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(VISIBLE);
                mView_answer_edit_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                mView_answer_edit_single_line.addTextChangedListener(mSingleTextWatcher);
                break;
            case 10:
                mView_tv_answer_name.setText(mContext.getString(R.string.anwser_service_info_confused));
                mView_rl_answer_multiline.setVisibility(VISIBLE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(GONE);
                mView_answer_edit_multiline.setHint(mContext.getString(R.string.anwser_service_info_confused_case));
                // Caps the raw length at 200 characters. The counter starts at 0 and is updated by
                // onMultilineSearchAction with the trimmed length.
                mView_answer_edit_multiline.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                mView_answer_edit_multiline.addTextChangedListener(mMultilineTextWatcher);
                mView_tv_answer_limit.setVisibility(VISIBLE);
                // The format string takes the current character count as its single argument.
                mView_tv_answer_limit.setText(mContext.getResources()
                        .getString(R.string.answer_service_edit_one_max_lenght, 0));
                break;
            case 11:
                mView_tv_answer_name.setText(mContext.getString(R.string.anwser_service_info_method));
                mView_rl_answer_multiline.setVisibility(VISIBLE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(GONE);
                mView_answer_edit_multiline.setHint(mContext.getString(R.string.anwser_service_info_method_case));
                // Same setup as case 10, with a 100-character cap and its own counter string.
                mView_answer_edit_multiline.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                mView_answer_edit_multiline.addTextChangedListener(mMultilineTextWatcher);
                mView_tv_answer_limit.setVisibility(VISIBLE);
                mView_tv_answer_limit.setText(mContext.getResources()
                        .getString(R.string.answer_service_edit_two_max_lenght, 0));
                break;
            case 12:
                mView_tv_answer_name.setText(mContext.getString(R.string.anwser_service_info_effect));
                mView_rl_answer_multiline.setVisibility(VISIBLE);
                mView_ll_answer_horizontal.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(GONE);
                mView_answer_edit_multiline.setHint(mContext.getString(R.string.anwser_service_info_effect_case));
                // Same setup again, with a 50-character cap.
                mView_answer_edit_multiline.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                mView_answer_edit_multiline.addTextChangedListener(mMultilineTextWatcher);
                mView_tv_answer_limit.setVisibility(VISIBLE);
                mView_tv_answer_limit.setText(mContext.getResources()
                        .getString(R.string.answer_service_edit_three_max_lenght, 0));
                break;
            case 13:
                mView_tv_answer_name.setText(mContext.getString(R.string.anwser_service_info_relationship));
                mView_rl_answer_multiline.setVisibility(GONE);
                mView_rl_answer_select.setVisibility(VISIBLE);
                mView_iv_answer_select.setVisibility(VISIBLE);
                mView_iv_answer_select.setOnClickListener(this);
                mView_rl_answer_select.setOnClickListener(this);
                mView_answer_edit_single_line.setOnClickListener(this);
                mView_answer_edit_single_line.setCursorVisible(false);
                mView_answer_edit_single_line.setFocusable(false);
                mView_answer_edit_single_line.setFocusableInTouchMode(false);
                mView_answer_edit_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                mView_answer_edit_single_line.setHint(mContext.getString(R.string.common_please_choose));
                mView_answer_edit_single_line.addTextChangedListener(mSingleTextWatcher);
                getCardData(mContext.getResources()
                        .getStringArray(R.array.answer_service_apply_relationship_selection));
                showPickerView();
                break;
            default:
                // Unknown kinds show nothing, and getAnswerInputContent returns null for them.
                mView.setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置问题选择回调监听
     *
     * @param l
     */
    public void setProblemSelectListener(ProblemSelectListener l) {
        // Can be set at any time before a choice is made; choices made while it is null are not
        // reported later.
        this.mProblemSelectListener = l;
    }

    /**
     * 获取问题回答信息
     *
     * @return
     */
    public String getAnswerInputContent() {
        // Returns the trimmed text last seen by the watcher for this kind. It is null until that
        // field's text first changes, and null for a type outside 1 to 13. For type 6 only the
        // first-level text is returned.
        switch (mType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 13:
                return mSingleSuggest;
            case 10:
            case 11:
            case 12:
                return mMultilineSuggest;
            case 6:
                return mHorizontalOneSingleSuggest;
        }
        return null;
    }

    /**
     * 控件默认错误提示
     */
    public void showError() {
        // Does nothing for optional rows. The picker kinds 3, 6 and 13 get the "select" wording,
        // and every typed kind gets the "fill" wording.
        if (mIsRequired) {
            if (mType == 3 || mType == 6 || mType == 13) {
                mView_tv_answer_required_description.setText(mContext.getString(R.string.common_please_select_information));
            } else {
                mView_tv_answer_required_description.setText(mContext.getString(R.string.common_please_fill_information));
            }
            mView_tv_answer_required_description.setVisibility(VISIBLE);
        }
    }

    /**
     * 去掉默认错误提示
     */
    public void hideError() {
        // Only required rows ever show the message, so optional rows have nothing to hide.
        if (mIsRequired) {
            mView_tv_answer_required_description.setVisibility(GONE);
        }
    }

    public boolean isRequired() {
        return mIsRequired;
    }

    @Override
    public void onClick(View v) {
        // Tap targets are matched by id into three groups, each opening one picker. A picker is
        // null for kinds that never build it, so taps on views of other kinds do nothing.
        switch (v.getId()) {
            case R.id.view_rl_answer_horizontal_one_select:
            case R.id.view_answer_edit_horizontal_one_single_line:
            case R.id.view_iv_answer_horizontal_one_select:
                if (mPvOneOptions != null) {
                    mPvOneOptions.show();
                }
                break;
            case R.id.view_rl_answer_horizontal_two_select:
            case R.id.view_answer_edit_horizontal_two_single_line:
            case R.id.view_iv_answer_horizontal_two_select:
                if (mPvTwoOptions != null) {
                    mPvTwoOptions.show();
                }
                break;
            case R.id.view_rl_answer_select:
            case R.id.view_answer_edit_single_line:
            case R.id.view_iv_answer_select:
                if (mPvOptions != null) {
                    mPvOptions.show();
                }
                break;
        }
    }

    /**
     * 单行输入框内容
     *
     * @param text
     */
    private void onSingleSearchAction(String text) {
        // Called with the trimmed text on every change. Non-empty text hides a shown required
        // message, but clearing the field does not bring it back; only showError does that.
        this.mSingleSuggest = text;
        if(!TextUtils.isEmpty(text) && mIsRequired){
            mView_tv_answer_required_description.setVisibility(GONE);
        }
    }

    /**
     * 多行输入框内容监听
     *
     * @param text
     */
    private void onMultilineSearchAction(String text) {
        // Stores the trimmed text that getAnswerInputContent returns for types 10 to 12.
        this.mMultilineSuggest = text;
        boolean isEmpty = TextUtils.isEmpty(text);
        if(!isEmpty && mIsRequired){
            mView_tv_answer_required_description.setVisibility(GONE);
        }

        // The counter shows the trimmed length: typing "  abc " shows 3, although the LengthFilter
        // counted 6 raw characters.
        switch (mType) {
            case 10:
                mView_tv_answer_limit.setText(mContext.getResources()
                        .getString(R.string.answer_service_edit_one_max_lenght, (isEmpty ? 0 : text.length())));
                break;
            case 11:
                mView_tv_answer_limit.setText(mContext.getResources()
                        .getString(R.string.answer_service_edit_two_max_lenght, (isEmpty ? 0 : text.length())));
                break;
            case 12:
                mView_tv_answer_limit.setText(mContext.getResources()
                        .getString(R.string.answer_service_edit_three_max_lenght, (isEmpty ? 0 : text.length())));
                break;
        }

    }

    /**
     * 横向第一个输入框监听
     *
     * @param text
     */
    private void onHorizontalOneSingleAction(String text) {
        // Also runs when a first-level choice sets this field's text, so picking an option hides
        // the required message.
        this.mHorizontalOneSingleSuggest = text;
        if(!TextUtils.isEmpty(text) && mIsRequired){
            mView_tv_answer_required_description.setVisibility(GONE);
        }
    }

    /**
     * 横向第二个输入框监听
     *
     * @param text
     */
    private void onHorizontalTwoSingleAction(String text) {
        // Fired both by second-level choices and by the clearing setText in the first picker's
        // callback, which resets this value to empty.
        this.mHorizontalTwoSingleSuggest = text;
        if(!TextUtils.isEmpty(text) && mIsRequired){
            mView_tv_answer_required_description.setVisibility(GONE);
        }
    }

    /**
     * 内容选择的值处理
     *
     * @param cardNumber
     */
    private void getCardData(String[] cardNumber) {
        // Appends to mCardBeans without clearing it, so it relies on initAttrs calling it once. A
        // null or empty array adds nothing and leaves the picker empty.
        if (cardNumber != null && cardNumber.length > 0) {
            for (int i = 0; i < cardNumber.length; i++) {
                mCardBeans.add(new CardBean(i, cardNumber[i]));
            }
        }
    }

    /**
     * 第一行作为问题选项的值处理
     *
     * @param cardNumber
     */
    private void getOneCardData(String[] cardNumber) {
        // Replaces the list only for a non-empty array; null or empty input keeps the previous
        // list.
        if (cardNumber != null && cardNumber.length > 0) {
            mOneCardBeans = new ArrayList<>();
            for (int i = 0; i < cardNumber.length; i++) {
                mOneCardBeans.add(new CardBean(i, cardNumber[i]));
            }
        }
    }

    /**
     * 第二行数据作为问题选项的值处理
     *
     * @param cardNumber
     */
    private void getTwoCardData(String[] cardNumber) {
        if (cardNumber != null && cardNumber.length > 0) {
            // A new list object is created on each call, so a picker keeps the old list until
            // setPicker is called with this one.
            mTwoCardBeans = new ArrayList<>();
            for (int i = 0; i < cardNumber.length; i++) {
                mTwoCardBeans.add(new CardBean(i, cardNumber[i]));
            }
        }
    }

    /**
     * 生成单列选择框
     */
    private void showPickerView() {
        //选项选择器
        mPvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            // options1 is the chosen wheel index. setText fires mSingleTextWatcher, which stores
            // the text and hides the error, before the listener receives the index.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                CardBean item = getitem(options1);
                if (item != null) {
                    mView_answer_edit_single_line.setText(item.getCardNo());
                    if (mProblemSelectListener != null) {
                        mProblemSelectListener.onSingleOptionSelect(mType, options1);
                    }
                }
            }
        }).isDialog(true).isDialogBottom(true)
                .setSubmitColor(0xFFfeb745)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF999999)
                .setDividerColor(0xFFe6e6e6)
                .setTextColorCenter(0xFF333333)
                .setContentTextSize(20)
                .build();

        // Stretches the dialog content to full width, pinned to the bottom with no side margins;
        // this is skipped when the library gives no container.
        if (mPvOptions.getDialogContainerLayout() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvOptions.getDialogContainerLayout().setLayoutParams(params);
        }
        // Loads the single column of labels; the other two wheel levels are not used.
        mPvOptions.setPicker(mCardBeans);
    }

    /**
     * 生成第一列的列表数据
     */
    private void showOnePickerView() {
        // The guard returns before building, leaving mPvOneOptions null so onClick ignores taps.
        if (mContext == null || mOneCardBeans == null) {
            return;
        }
        //选项选择器
        mPvOneOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Kept so the second picker's callback can report both levels together.
                mOptions1 = options1;
                CardBean item = getOneItem(mOptions1);
                if (item != null) {
                    mView_answer_edit_horizontal_one_single_line.setText(item.getCardNo());
                    // Clearing the second field fires its watcher, which resets
                    // mHorizontalTwoSingleSuggest to empty, because an earlier second-level choice
                    // may not belong to the new first-level choice.
                    mView_answer_edit_horizontal_two_single_line.setText("");
                    mView_rl_answer_horizontal_two_select.setVisibility(VISIBLE);
                    mView_rl_answer_horizontal_two_select.setEnabled(true);
                    mView_answer_edit_horizontal_two_single_line.setEnabled(true);
                    mView_iv_answer_horizontal_two_select.setEnabled(true);
                    //动态加载第二列数据
                    if (options1 == 0) {
                        // Only first-level indices 0 and 1 have a second-level list. Any other
                        // index leaves mTwoCardBeans as it was.
                        getTwoCardData(mContext.getResources()
                                .getStringArray(R.array.answer_service_apply_problem_two_one_selection));
                    } else if (options1 == 1) {
                        getTwoCardData(mContext.getResources()
                                .getStringArray(R.array.answer_service_apply_problem_two_two_selection));
                    }

                    // The second picker is created on the first first-level choice rather than
                    // during setup, once mTwoCardBeans holds real options.
                    if (mPvTwoOptions == null) {
                        showTwoPickerView();
                    }
                    // setPicker runs on every first-level choice because getTwoCardData replaced
                    // the list object the picker was given earlier.
                    if (mPvTwoOptions != null) {
                        mPvTwoOptions.setPicker(mTwoCardBeans);
                    }

                    if (mProblemSelectListener != null) {
                        // Passing -1, -1 tells the listener that the first level changed and there
                        // is no second-level choice yet.
                        mProblemSelectListener.onOptionsSelect(mType, -1, -1);
                    }
                }
            }
        }).isDialog(true).isDialogBottom(true)
                .setSubmitColor(0xFFfeb745)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF999999)
                .setDividerColor(0xFFe6e6e6)
                .setTextColorCenter(0xFF333333)
                .setContentTextSize(20)
                .build();

        if (mPvOneOptions.getDialogContainerLayout() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvOneOptions.getDialogContainerLayout().setLayoutParams(params);
        }
        mPvOneOptions.setPicker(mOneCardBeans);
    }

    /**
     * 生成第二列的列表数据
     */
    private void showTwoPickerView() {
        // mTwoCardBeans starts as an empty list, so in practice this guard only stops building
        // when the context is null.
        if (mContext == null || mTwoCardBeans == null) {
            return;
        }
        //选项选择器
        mPvTwoOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 here is the index in the second-level list, not the first.
                CardBean item = getTwoItem(options1);
                if (item != null) {
                    mView_answer_edit_horizontal_two_single_line.setText(item.getCardNo());
                    //监听第一列、第二列的状态
                    if (mProblemSelectListener != null) {
                        // Reports both levels: first index 1 and second index 2 give
                        // onOptionsSelect(6, 1, 2), since this picker is built only for type 6.
                        mProblemSelectListener.onOptionsSelect(mType, mOptions1, options1);
                    }
                }
            }
        }).isDialog(true).isDialogBottom(true)
                .setSubmitColor(0xFFfeb745)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF999999)
                .setDividerColor(0xFFe6e6e6)
                .setTextColorCenter(0xFF333333)
                .setContentTextSize(20)
                .build();

        // Same full-width, bottom-pinned layout as the other two pickers.
        if (mPvTwoOptions.getDialogContainerLayout() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvTwoOptions.getDialogContainerLayout().setLayoutParams(params);
        }
        mPvTwoOptions.setPicker(mTwoCardBeans);
    }

    private CardBean getitem(int options1) {
        // Bounds-checked lookup; an index such as -1 or one equal to the size returns null, and
        // the callback then ignores the selection.
        return (null != mCardBeans && options1 >= 0 && options1 < mCardBeans.size()) ? mCardBeans.get(options1) : null;
    }

    /**
     * Same bounds check, applied to the first-level list.
     */
    private CardBean getOneItem(int options1) {
        return (null != mOneCardBeans && options1 >= 0 && options1 < mOneCardBeans.size()) ? mOneCardBeans.get(options1) : null;
    }

    /**
     * Same bounds check, applied to the current second-level list, which changes with each
     * first-level choice.
     */
    private CardBean getTwoItem(int options1) {
        return (null != mTwoCardBeans && options1 >= 0 && options1 < mTwoCardBeans.size()) ? mTwoCardBeans.get(options1) : null;
    }

    /**
     * One picker option: id is its position in the source array and cardNo is its label.
     * getPickerViewText gives that label to the wheel.
     */
    private static class CardBean implements IPickerViewData {
        int id;
        String cardNo;

        public CardBean(int id, String cardNo) {
            this.id = id;
            this.cardNo = cardNo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        @Override
        public String getPickerViewText() {
            return cardNo;
        }
    }

    /**
     * Only afterTextChanged acts. It reads the field directly instead of the Editable argument and
     * forwards the trimmed text.
     */
    private TextWatcher mSingleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mView_answer_edit_single_line != null) {
                onSingleSearchAction(mView_answer_edit_single_line.getText().toString().trim());
            }
        }
    };

    /**
     * Shared by types 10 to 12, which all use the same multi-line field; onMultilineSearchAction
     * picks the counter string by mType.
     */
    private TextWatcher mMultilineTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mView_answer_edit_multiline != null) {
                onMultilineSearchAction(mView_answer_edit_multiline.getText().toString().trim());
            }
        }
    };

    /**
     * Fires both for picker-driven setText calls and for any other change to the first chained
     * field.
     */
    private TextWatcher mHorizontalOneSingleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mView_answer_edit_horizontal_one_single_line != null) {
                onHorizontalOneSingleAction(mView_answer_edit_horizontal_one_single_line.getText().toString().trim());
            }
        }
    };

    /**
     * Fires for second-level choices and for the clearing done after each first-level choice.
     */
    private TextWatcher mHorizontalTwoSingleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mView_answer_edit_horizontal_two_single_line != null) {
                onHorizontalTwoSingleAction(mView_answer_edit_horizontal_two_single_line.getText().toString().trim());
            }
        }
    };

    /**
     * Receives picker choices only; typed answers are read with getAnswerInputContent.
     */
    public interface ProblemSelectListener {
        /**
         * Called for the picker kinds 3 and 13 with the index chosen in the single-column picker.
         */
        void onSingleOptionSelect(int type, int index);

        /**
         * Called for type 6: with (type, -1, -1) after a first-level choice, and with (type,
         * first, second) after a second-level choice.
         */
        void onOptionsSelect(int type, int index, int second);
    }
}
