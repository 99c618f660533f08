/*
 * Loads the first catalog item of one book for the current user and publishes it through LiveData.
 * The caller sets the book id with setId, then calls initData. initData emits a loading event,
 * subscribes to AuditionListModel and ends with a success or error event.
 */
package com.nordalor.dsedu.module.audio.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.module.audio.model.AuditionListModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

public class AuditionListViewModel extends BaseViewModel<AuditionListModel> {

    /**
     * Created lazily by createLiveData on first access from the getter, so read it through
     * getBookItemMutableLiveData.
     */
    private MutableLiveData<BookItem> mBookItemMutableLiveData;

    /**
     * Guards publication: once a non-null item is stored, later emissions in the same load leave
     * the LiveData unchanged.
     */
    private BookItem mNewBookItem;
    /**
     * Book id sent to getBookFirstCata; it stays 0 unless setId runs before initData.
     */
    private int mId;


    public AuditionListViewModel(@NonNull Application application, AuditionListModel model) {
        super(application, model);
    }

    public MutableLiveData<BookItem> getBookItemMutableLiveData() {
        return mBookItemMutableLiveData = createLiveData(mBookItemMutableLiveData);
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void initData() {
        getLoadingEvent().setValue(null);
        // Cleared so a reload can publish a fresh item instead of being blocked by the previous
        // result.
        mNewBookItem = null;
        mModel.getBookFirstCata(mId, AccountUtils.getUserId())
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<BookItem>>() {
                    @Override
                    public void accept(Optional2<BookItem> optional) throws Exception {
                        if (mNewBookItem == null){
                            // The value may be null. mNewBookItem then stays null, so a later
                            // emission can still publish an item.
                            BookItem bookItem = optional.getIncludeNull();
                            mNewBookItem = bookItem;
                            getBookItemMutableLiveData().setValue(bookItem);
                        }

                        // Runs on every emission, even when the item was already published or is
                        // null.
                        showSuccessEvent();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is not inspected; the view only learns that the load failed.
                        showErrorEvent();
                    }
                });

    }

}
