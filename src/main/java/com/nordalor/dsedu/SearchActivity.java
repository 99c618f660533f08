/*
 * Searches content by a typed keyword and shows the results as category rows. Typing only toggles
 * the clear icon. A search starts from the keyboard search action or the search button; it cancels
 * any running search, clears the collected results and requests page 1 with 10 rows. Each emitted
 * BookBean is appended to mRecommendBeans and setCategoryList redraws, but rows appear only once
 * three results exist, styled by position. When the stream ends or fails, finishSearch hides the
 * loader and shows the no-data message if fewer than three results arrived.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.RecmmendBean;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.SearchCategoryView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends SubjectActivity implements View.OnClickListener {
    private ActionBarView mActionBarView;

    private ViewGroup mCategoriesRoot;

    private EditText mSuggestView;

    private View mClearInputView;
    private TextView mSearchView;

    private TextView mTitleView;

    /**
     * Results of the current query in arrival order; the position of each decides its category in
     * setCategoryList.
     */
    private List<RecmmendBean>    mRecommendBeans = new ArrayList<>();
    /**
     * Subscription of the running search, disposed when a new search starts.
     */
    private Disposable mSearchDisposable;
    private                ViewGroup mLoadingView;
    /**
     * The watcher never starts a search; afterTextChanged only shows or hides the clear icon.
     */
    private TextWatcher      mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mSuggestView != null) {
                String suggest = mSuggestView.getText().toString().trim();
                onSearchAction(suggest);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.search_title), R.color.navigate_tabitem_text);

        initView();
        initData();
    }

    @Override
    public void initView() {
        mLoadingView = findViewById(R.id.viewLoading);
        mCategoriesRoot = findViewById(R.id.rootContents);
        mSuggestView = findViewById(R.id.search_edit_text);
        mTitleView = findViewById(R.id.viewTitle);

        mSuggestView.addTextChangedListener(mTextWatcher);
        mSuggestView.requestFocus();
        mSuggestView.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; returning false lets the editor's
                // default handling go on as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInputMethod();
                    dataChanged(mSuggestView.getText().toString().trim());
                }
                return false;
            }
        });

        mClearInputView = findViewById(R.id.std_icon_clear_input);
        mClearInputView.setOnClickListener(this);
        mClearInputView.setVisibility(View.GONE);
        mSearchView = findViewById(R.id.viewSearch);
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With an empty field the title shows the search prompt.
        if (TextUtils.isEmpty(mSuggestView.getText())) {
            mTitleView.setText(getString(R.string.search_edit));
        }
    }

    @Override
    protected void onActionBarClicked(int actionId, int menuId, Bundle bundle) {
        // Only action id 1020 is handled, by going back.
        switch (actionId) {
            case 1020:
                onBackPressed();
                break;
        }
    }

    /**
     * Callers pass trimmed text, so a field of only spaces hides the clear icon.
     */
    private void onSearchAction(String content) {
        boolean visible = false;
        if (!TextUtils.isEmpty(content)) {
            visible = true;
        }
        mClearInputView.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    /**
     * Focuses the field and then asks the input method to show the keyboard; any exception is only
     * printed.
     */
    private void showSoftInput() {
        try {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mSuggestView.requestFocus();
            m.showSoftInput(mSuggestView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideInputMethod() {
        try {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard twice, first with HIDE_NOT_ALWAYS and then with flags 0, then
            // clears focus from the field.
            m.hideSoftInputFromWindow(mSuggestView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            m.hideSoftInputFromWindow(mSuggestView.getWindowToken(), 0);
            mSuggestView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.std_icon_clear_input:
                // Setting empty text fires the watcher, which hides the clear icon.
                mSuggestView.setText("");
                mCategoriesRoot.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(getString(R.string.search_edit));
                break;
            case R.id.viewSearch:
                if(mSuggestView != null ){
                    String content = mSuggestView.getText().toString().trim();
                    // The trimmed text is sent as is, even when it is empty.
                    dataChanged(content);
                }
                break;

        }
    }
    private void dataChanged(String suggest) {
        Map<String, String> params = new HashMap<>(3);
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(10));
        params.put("key", suggest);
        // Disposing the previous search keeps its late results from being appended to the new
        // list.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        // The list is cleared before the new request, so results from different queries never mix.
        mRecommendBeans.clear();
       showLoading(true);
        mTitleView.setVisibility(View.GONE);
        CommApiWrapper.getInstance().getSearchByKey(params)
                .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next search can dispose it, and also added to the activity's
                        // composite disposable.
                        mSearchDisposable = d;
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> optional) {
                        if (optional != null ) {
                            // Type 2 is only a starting value; setCategoryList reassigns type,
                            // title and icon by position.
                            RecmmendBean recommendBean = new RecmmendBean(2);
                            recommendBean.setBean(optional.getIncludeNull());
                            recommendBean.setSuggest(suggest);
                            mRecommendBeans.add(recommendBean);
                            // Redraws after every arrival; until three results exist this only
                            // removes the rows.
                            setCategoryList(mRecommendBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the loading view and shows the rows or the no-data message.
                        finishSearch();
                    }

                    @Override
                    public void onComplete() {
                        finishSearch();
                    }
                });

    }

    /**
     * With all three results, setCategoryList has already shown the rows or the no-data message.
     */
    private void finishSearch() {
        mLoadingView.setVisibility(View.GONE);
        // Fewer than three results, including a stream that failed partway, ends with the no-data
        // message.
        if (mRecommendBeans.size() < 3) {
            mCategoriesRoot.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(getString(R.string.search_no_data));
        }
    }

    private void showLoading(boolean show) {
        // Loader and rows are shown in turn: while loading, the rows are hidden.
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        mCategoriesRoot.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void setCategoryList(List<RecmmendBean> recommendBeans) {
        // For example, after the first result the list has size 1, so the old rows are removed and
        // nothing is drawn.
        if (recommendBeans == null || recommendBeans.size() < 3) {
            mCategoriesRoot.removeAllViews();
            return;
        }

        boolean hasContent = false;
        // Position sets the category: index 0 gets type 2 and the expert title, index 1 type 1 and
        // the sound title, index 2 type 3 and the paternity title, each with its own icon.
        RecmmendBean recommendBean1 = recommendBeans.get(0);
        if (recommendBean1 != null) {
            recommendBean1.setType(2);
            recommendBean1.setTitle(getString(R.string.search_recommend_expert));
            recommendBean1.setResId(R.drawable.search_icon_1);
            Entities.BookBean bean = recommendBean1.getBean();
            // Any one of the three beans with at least one item is enough to show the rows instead
            // of the no-data message.
            if (bean != null && bean.items != null && bean.items.size() > 0) {
                hasContent = true;
            }
        }

        RecmmendBean recommendBean2 = recommendBeans.get(1);
        if (recommendBean2 != null) {
            recommendBean2.setType(1);
            recommendBean2.setTitle(getString(R.string.search_recommend_sound));
            recommendBean2.setResId(R.drawable.search_icon_2);
            Entities.BookBean bean = recommendBean2.getBean();
            if (bean != null && bean.items != null && bean.items.size() > 0) {
                hasContent = true;
            }
        }

        RecmmendBean recommendBean3 = recommendBeans.get(2);
        if (recommendBean3 != null) {
            recommendBean3.setType(3);
            recommendBean3.setTitle(getString(R.string.search_recommend_paternity));
            recommendBean3.setResId(R.drawable.search_icon_3);
            Entities.BookBean bean = recommendBean3.getBean();
            if (bean != null && bean.items != null && bean.items.size() > 0) {
                hasContent = true;
            }
        }

        if (hasContent) {
            mCategoriesRoot.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);
        } else {
            mCategoriesRoot.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(getString(R.string.search_no_data));
        }

        // Existing rows are reused: the first min(children, results) are rebound, e.g. 3 rows and
        // 3 results rebinds all three and adds or removes none.
        int curChildCount = mCategoriesRoot.getChildCount();
        int newViewCount = recommendBeans != null ? recommendBeans.size() : 0;
        int consumeCount = Math.min(curChildCount, newViewCount);
        for (int i = 0; i < consumeCount; i++) {
            View view = mCategoriesRoot.getChildAt(i);
            if (view != null && view instanceof SearchCategoryView) {
                ((SearchCategoryView) view).setKindList(recommendBeans.get(i));
            }
        }
        if (curChildCount > newViewCount) {
            // Rows are removed from the end down, so the indices of the rows still to remove do
            // not shift.
            for (int i = curChildCount - 1; i >= consumeCount; i--) {
                mCategoriesRoot.removeViewAt(i);
            }
        } else if (curChildCount < newViewCount) {
            LayoutInflater inflater = LayoutInflater.from(MainApplication.getInstance());
            for (int i = consumeCount; i < newViewCount; i++) {
                // Missing rows are inflated without a parent and then appended in result order.
                SearchCategoryView categoryView = (SearchCategoryView) inflater.inflate(R.layout.view_search_category, null);
                categoryView.setKindList(recommendBeans.get(i));
                mCategoriesRoot.addView(categoryView);
            }
        }
    }


}
