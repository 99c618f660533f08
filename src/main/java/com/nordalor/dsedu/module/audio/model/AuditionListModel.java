/*
 * Wraps the shared API wrapper from BaseModel to fetch a book's first catalog entry and an audio
 * catalog, returning each as an RxJava Observable of Optional2 values.
 */
package com.nordalor.dsedu.module.audio.model;

import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

public class AuditionListModel extends BaseModel {
    public AuditionListModel() {
    }

    public Observable<Optional2<BookItem>> getBookFirstCata(int bookId, long userId) {
        // The shared RxAdapter scheduler transformer is applied here before the stream reaches the
        // view model.
        return mCommApiWrapper.getBookFirstCata(bookId, userId)
                .compose(RxAdapter.schedulersTransformer());
    }

    public Observable<Optional2<Entities.AudioBean>> getCatalog(int audioId, int bookId, long userId, long eduSourceId) {
        // Returned without RxAdapter.schedulersTransformer(), so threading is whatever the wrapper
        // stream or the subscriber sets.
        return mCommApiWrapper.getCatalog(audioId, bookId, userId, eduSourceId);
    }
}
