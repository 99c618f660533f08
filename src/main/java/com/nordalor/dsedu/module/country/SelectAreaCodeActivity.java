/*
 * Shows a searchable list of country area codes and hands the tapped country back to the caller.
 * initView loads every country on a background thread, then on the main thread fills the index
 * bar, builds grouped rows and attaches the adapter. Typing filters allCountries by name into
 * selectedCountries and rebuilds the rows. Tapping a letter in the index view scrolls to the first
 * row of that group. Clicking a row returns the country as JSON and finishes the activity.
 */
package com.nordalor.dsedu.module.country;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaCodeActivity extends BaseNavigationActivity {


	private RecyclerView mRvPick;
	private AreaCodeAdapter mAreaCodeAdapter;
	private ArrayList<Country> selectedCountries = new ArrayList<>();
	private ArrayList<Country> allCountries = new ArrayList<>();
	private IndexView mIndexView;
	private List<AreaCodeItem> mAreaCodeItemList;


	@Override
	public void initView() {
		super.initView();
		mRvPick = findViewById(R.id.rv_pick);
		EditText etSearch = findViewById(R.id.edt_search);
		TextView tvCancel = findViewById(R.id.tv_cancel);
		mIndexView = findViewById(R.id.index_view);

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which restores the full list.
				etSearch.setText("");
			}
		});


		// The async load appends to allCountries, so it must start empty.
		allCountries.clear();

		// The custom manager makes selectedIndex's smooth scroll put the group's first row at the
		// top.
		LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		mRvPick.setLayoutManager(layoutManager);
		int titleHeight = getResources().getDimensionPixelOffset(R.dimen.dp_40);
		final int titleFontSize = getResources().getDimensionPixelOffset(R.dimen.dp_16);
		final int itemFontSize = getResources().getDimensionPixelOffset(R.dimen.dp_12);

		int leftOffset = getResources().getDimensionPixelOffset(R.dimen.dp_32);

		// Colors are ARGB ints with full alpha.
		int titleBgColor = 0xfffafafa;
		int titleColor = 0xff222222;
		AreaCodeIndexDecoration indexDecoration = new AreaCodeIndexDecoration(titleHeight, titleBgColor, titleFontSize, titleColor, itemFontSize);
		mRvPick.addItemDecoration(indexDecoration);

		mRvPick.addItemDecoration(
				new AreaCodeDividerDecoration(
						new ColorDrawable(ContextCompat.getColor(this, R.color.item_text44)), itemFontSize, leftOffset
				)
		);


		mAreaCodeAdapter = new AreaCodeAdapter();

		// The load runs on Schedulers.io and its results arrive on the main thread, so onNext can
		// touch views.
		Observable.create(new ObservableOnSubscribe<ArrayList<Country>>() {

			@Override
			public void subscribe(ObservableEmitter<ArrayList<Country>> emitter) throws Exception {
				ArrayList<Country> list = CountryUtils.getAll(MainApplication.getInstance(),null);
				// A null or empty result goes to onError instead of onNext.
				if (null != list && !list.isEmpty()) {
					// Nothing is emitted once the subscription is disposed.
					if (!emitter.isDisposed()) {
						emitter.onNext(list);
						emitter.onComplete();
					}
				} else {
					if (!emitter.isDisposed()) {
						emitter.onError(new Exception("Country initialization failed"));
					}
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<Country>>() {

			@Override
			public void onSubscribe(Disposable d) {
				// The subscription joins the shared mCompositeDisposable so it can be disposed
				// along with the others.
				mCompositeDisposable.add(d);
			}

			@Override
			public void onNext(ArrayList<Country> list) {
				// selectedCountries starts as a full copy, so the list shows every country before
				// any search.
				allCountries.addAll(list);
				selectedCountries.clear();
				selectedCountries.addAll(allCountries);

				// Index letters are computed once, from the full list.
				mIndexView.setIndexList(CountryUtils.getIndexList(selectedCountries));
				// mAreaCodeItemList keeps the rows the adapter shows; selectedIndex searches this
				// list.
				mAreaCodeItemList = CountryUtils.getAreaCodeItemList(selectedCountries);
				mAreaCodeAdapter.updateData(mAreaCodeItemList);
				// The adapter is attached only after the data arrives.
				mRvPick.setAdapter(mAreaCodeAdapter);
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
			}
		});


		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Matching is a case-insensitive substring test on the name only: "an" matches
				// both "Japan" and "France", and an empty keyword matches every country because
				// contains("") is true.
				String keyword = s.toString();
				selectedCountries.clear();
				for (Country country : allCountries) {
					if (country.name.toLowerCase().contains(keyword.toLowerCase())) {
						selectedCountries.add(country);
					}
				}
				// The adapter and mAreaCodeItemList both receive the filtered rows.
				mAreaCodeItemList = CountryUtils.getAreaCodeItemList(selectedCountries);
				mAreaCodeAdapter.updateData(mAreaCodeItemList);
			}
		});

		mIndexView.setOnSelectedListener(new IndexView.OnSelectedListener() {
			@Override
			public void onSelected(String index) {
				selectedIndex(index);
			}
		});

		mAreaCodeAdapter.setItemClickListener(new SimpleRecyclerViewAdapter.OnItemClickListener<AreaCodeItem>() {
			@Override
			public void onItemClick(int position, AreaCodeItem areaCodeItem) {
				// Rows without an item or a country are ignored.
				if (areaCodeItem == null) {
					return;
				}
				Country country = areaCodeItem.data;
				if (country == null) {
					return;
				}
				Intent intent = new Intent();
				// The caller reads the result from the "country" extra as a JSON string.
				intent.putExtra("country", country.toJson());
				SelectAreaCodeActivity.this.setResult(RESULT_OK, intent);
				SelectAreaCodeActivity.this.finish();
			}
		});
	}

	/**
	 * Scans the current, possibly filtered, rows for the first one whose group name equals the
	 * tapped letter. If a search has removed every row in that group, pos stays -1 and the list
	 * does not move.
	 */
	private void selectedIndex(String index) {
		int pos = -1;
		for (int i = 0; i < mAreaCodeItemList.size(); i++) {
			AreaCodeItem item = mAreaCodeItemList.get(i);
			if (item.getGroupName().equals(index)) {
				pos = i;
				break;
			}
		}
		if (-1 == pos) {
			return;
		}
		// The scroll goes through LinearLayoutManagerWithSmoothScroller, so the found row snaps to
		// the top.
		mRvPick.smoothScrollToPosition(pos);
	}

	@Override
	public void initData() {
		super.initData();
		// Sets up a title bar with a back button.
		mActionBarView.initialize(ActionBarView.TYPE_TITLE,
				ActionBarView.FLAG_BACK, 0,
				getString(R.string.select_area_code_title), R.color.navigate_tabitem_text);
	}

	@Override
	protected int getLayoutId() {
		// This layout must contain every view id that initView looks up.
		return R.layout.activity_pick;
	}

}
