package com.welrolor.lm.base;

import com.welrolor.lm.http.ApiStores;
import com.welrolor.lm.http.AppClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and the API of one screen. Requests run on an io thread and answer on the main
 * thread; detachView drops the view and cancels what is still running.
 */
public class BasePresenter<V> {
    protected V mvpView;
    protected ApiStores apiStores;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BasePresenter(V mvpView) {
        this.mvpView = mvpView;
        apiStores = AppClient.retrofit().create(ApiStores.class);
    }

    public void detachView() {
        mvpView = null;
        mCompositeSubscription.unsubscribe();
    }

    /**
     * Raw types: some callers pair an Observable with a callback of another element type.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
