/*
 * Sends the caller's query map to the shared API wrapper for either the full camp list or the
 * user's own camp list. It applies RxAdapter's scheduler transform, so callers only need to
 * subscribe.
 */
package com.nordalor.dsedu.module.instructor.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class InstructorListModel extends BaseModel {
	
	public Observable<Optional2<Entities.CampBean>> getCampList(HashMap<String, String> params) {
		return mCommApiWrapper.getCampList(params)
				.compose(RxAdapter.schedulersTransformer());
	}
	
	public Observable<Optional2<Entities.CampBean>> getMyCampList(HashMap<String, String> params) {
		return mCommApiWrapper.getMyCampList(params)
				.compose(RxAdapter.schedulersTransformer());
	}
}
