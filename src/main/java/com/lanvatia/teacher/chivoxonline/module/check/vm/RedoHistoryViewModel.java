/*
 * Fetches the redo history for one question of a report and publishes it through resultList, which
 * observers read via getResultList. A successful response posts the list, while any error posts
 * null, so observers must treat null as a failed load rather than an empty history.
 */
package com.lanvatia.teacher.chivoxonline.module.check.vm;

import androidx.lifecycle.MutableLiveData;

import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;

import java.util.List;

import unnamed.BaseViewModel;
import unnamed.RedoHistory;

public final class RedoHistoryViewModel extends BaseViewModel {
    private final MutableLiveData<List<RedoHistory>> resultList = new MutableLiveData<>();

    public final void loadRedoHistory(String reportId, String questionNo) {
        // Throws NullPointerException at once on a null argument, before any request is made.
        reportId.getClass();
        questionNo.getClass();
        ApiRepository.getInstance().getRedoHistory(reportId, questionNo)
            .subscribe(new FastLoadingObserver<List<RedoHistory>>() {
                @Override
                public void _onError(Throwable t) {
                    t.getClass();
                    super._onError(t);
                    getResultList().postValue(null);
                }

                @Override
                public void _onNext(List<RedoHistory> value) {
                    value.getClass();
                    getResultList().postValue(value);
                }
            });
    }

    public final MutableLiveData<List<RedoHistory>> getResultList() {
        return resultList;
    }
}
