/*
 * Fills the class statistics list with fixed data instead of a request. initData fires the loading
 * event, waits 2000 ms, then posts a bean with three empty StatisticsItem entries, a total of 3
 * and one page, and signals success. setId stores an id on the view model.
 */
package com.nordalor.dsedu.module.home.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.StatisticsItem;
import com.nordalor.dsedu.module.home.model.ClassStatisticsModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClassStatisticsViewModel extends
	BaseRefreshViewModel<ClassStatisticsModel, Entities.StatisticsBean> {

	private int mId;

	public ClassStatisticsViewModel(Application application, ClassStatisticsModel model) {
		super(application, model);
	}

	public void setId(int id) {
		mId = id;
	}

	@Override
	public void initData() {
		super.initData();
		getLoadingEvent().setValue(null);

		// Delivers placeholder statistics after a short delay
		Observable.timer(2000, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe(this)
			.subscribe(new Consumer<Long>() {
				@Override
				public void accept(Long aLong) throws Exception {

					// The timer emits once, so one bean is built; its three default items match
					// total 3 and a single page.
					Entities.StatisticsBean other = new Entities.StatisticsBean();
					other.total = 3;
					other.totalPage = 1;
					List<StatisticsItem> items = new ArrayList<>();
					items.add(new StatisticsItem());
					items.add(new StatisticsItem());
					items.add(new StatisticsItem());
					other.items = items;

					getFinishRefreshEvent().setValue(other);
					getSuccessEvent().setValue(null);
				}
			});
	}
}
