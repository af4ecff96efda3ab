/*
 * Builds RxJava transformers that move Retrofit Result streams from the io scheduler to the
 * Android main thread. loadingTransformer yields a new chain that unwraps each Result to its body
 * and drops anything that failed at network or HTTP level or whose SuperParser does not report
 * success. The errorTransformer family instead subscribes to the source twice, one branch for 2xx
 * bodies whose isFail() is true and one for failed Results, and reports them through
 * SuccessNotifier, ResultNotifier or ErrorNotifier. The static lifecycleSubject cuts these chains
 * off at its first emission unless subscribe is true.
 */
package com.evdeto.data.rx;

import android.content.Context;

import com.evdeto.AndroidApplication;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.rx.notifier.ErrorNotifier;
import com.evdeto.data.rx.notifier.ResultNotifier;
import com.evdeto.data.rx.notifier.SuccessNotifier;
import com.buluolive.live.R;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * This class is responsible for creating {@link Observable.Transformer} to be applied on retrofit network responses.
 *RXJava implementation exposes compose method on observables, which transforms observable.
 */
@SuppressWarnings("unchecked")
public class ApiTransformers {



    /**
     * Raw-typed so any stream fits. Passing something that is not an Observable throws
     * ClassCastException in call.
     */
    static final Observable.Transformer resultTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            // cache() lets later subscribers share one upstream subscription and receive replayed
            // items instead of starting the source again.
            return ((Observable) observable).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .cache();
        }
    };

    /**
     * subscribe defaults to true here, so the chain is not cut off by lifecycleSubject.
     */
    public static <T> Observable.Transformer<Result<T>, T> loadingTransformer() {
        return ApiTransformers.<T>loadingTransformer(true);
    }

    public static <T> Observable.Transformer<Result<T>, T> loadingTransformer(final boolean subscribe) {
        return new Observable.Transformer<Result<T>, T>() {
            @Override
            public Observable<T> call(Observable<Result<T>> resultObservable) {
                // A Result passes only with no network error and a 2xx status, then its body is
                // taken out, and the body passes only if isSucceed() is true. A Result dropped by
                // either filter yields no item, so the subscriber sees only completion.
                Observable<T> chain = resultObservable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .filter(ResultSuccessFilter.getSuccessPredicate())
                        .map(ResultBodyExtractor.getInstance())
                        .filter(SucceedFlagExtractor.getInstance())
                        .observeOn(AndroidSchedulers.mainThread());
                // With subscribe false the chain ends at the first LifecycleEvent of any kind
                // emitted after subscription; a PublishSubject does not replay earlier events.
                return subscribe ? chain : chain.takeUntil(lifecycleSubject.cache());
            }
        };
    }

    /**
     * Defaults are subscribe false, the default_err_info string and no callback; the overloads
     * below differ only in which defaults they let the caller replace. The string is read through
     * AndroidApplication.instance when the transformer is built.
     */
    public static <T> Observable.Transformer<T, T> errorTransformer() {
        return ApiTransformers.<T>errorTransformer(false, AndroidApplication.instance.getResources().getString(R.string.default_err_info),
                null);
    }

    public static <T> Observable.Transformer<T, T> errorTransformer(boolean subscribe) {
        return ApiTransformers.<T>errorTransformer(subscribe, AndroidApplication.instance.getResources().getString(R.string.default_err_info),
                null);
    }

    public static <T> Observable.Transformer<T, T> errorTransformer(ResultCallback resultCallback) {
        return ApiTransformers.<T>errorTransformer(false, AndroidApplication.instance.getResources().getString(R.string.default_err_info),
                resultCallback);
    }

    public static <T> Observable.Transformer<T, T> errorTransformer(boolean subscribe, ResultCallback resultCallback) {
        return ApiTransformers.<T>errorTransformer(subscribe, AndroidApplication.instance.getResources().getString(R.string.default_err_info),
                resultCallback);
    }

    public static <T> Observable.Transformer<T, T> errorTransformer(final boolean subscribe, final String msg, final ResultCallback resultCallback) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> resultObservable) {
                // The raw cast lets any T compile, but both branches run the Result success
                // predicate, so only streams of Result work at run time.
                return applyLoadingAndError((Observable) resultObservable, subscribe, msg, resultCallback);
            }
        };
    }

    /**
     * 不被推荐的使用，目前改进后的是推荐写法
     */
    @Deprecated
    public static <T> Observable.Transformer<T, T> errorTransformer2() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> resultObservable) {
                // Routes through applySubscribers with no message, no callback and no lifecycle
                // cut-off.
                return applySubscribers((Observable) resultObservable, null, null);
            }
        };
    }

    /**
     * 不被推荐的使用，目前改进后的是推荐写法
     */
    @Deprecated
    public static <T> Observable.Transformer<T, T> errorTransformer2(final ResultCallback resultCallback) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> resultObservable) {
                return applySubscribers((Observable) resultObservable, null, resultCallback);
            }
        };
    }

    /**
     * Signaller for lifecycle events.
     */
    @SuppressWarnings("unchecked")
    public static PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();

    static <T> Observable<Result<T>> applyLoadingAndError(Observable<Result<T>> observable,
                                                   boolean subscribe,
                                                   String error, ResultCallback resultCallback) {
        Observable<Result<T>> result = observable;
        Observable<Result<T>> errorObservable = result;
        // subscribe false ties both branches to the first lifecycleSubject emission; subscribe
        // true leaves them running until the source ends.
        if (!subscribe) {
            result = result.takeUntil(lifecycleSubject);
            errorObservable = errorObservable.takeUntil(lifecycleSubject);
        }
        // Success branch: Results with no network error and a 2xx status are mapped to their
        // SuperParser body, only bodies whose isFail() returns true go on to SuccessNotifier on
        // the main thread, and any exception in the chain reaches ErrorNotifier.
        result.subscribeOn(Schedulers.io())
                .filter(ResultSuccessFilter.getSuccessPredicate())
                .map(ResultBodyFunc.getInstance())
                .filter(SuperIsFailFilter.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessNotifier(AndroidApplication.instance)
                        .withMessage(error).withCallback(resultCallback), new ErrorNotifier(AndroidApplication.instance)
                        .withMessage(error).withCallback(resultCallback));


        // Failure branch: network-error or non-2xx Results are mapped to Result.error(). A Result
        // that holds a non-2xx response has no Throwable, so ResultNotifier receives null in that
        // case.
        errorObservable.subscribeOn(Schedulers.io())
                .filter(Predicates.not(ResultSuccessFilter.getSuccessPredicate()))
                .map(ResultErrorFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultNotifier(AndroidApplication.instance)
                        .withMessage(error).withCallback(resultCallback), new ErrorNotifier(AndroidApplication.instance)
                        .withMessage(error).withCallback(resultCallback));
        return observable;
    }

    /**
     * response() is null for a network-error Result, so this cast is reached only behind the
     * success filter, as ResultBodyFunc is in applyLoadingAndError.
     */
    static SuperParser extractSuperBody(Result result) {
        return (SuperParser) result.response().body();
    }





    /**
     * Same two branches without a lifecycle cut-off; each uses an anonymous CallbackSubscriber
     * that calls the notifier itself and passes itself to it.
     */
    static <T> Observable<Result<T>> applySubscribers(Observable<Result<T>> observable,
                                                     String error, ResultCallback resultCallback) {
        observable.subscribeOn(Schedulers.io())
                .filter(ResultSuccessFilter.getSuccessPredicate())
                .map(ResultBodyMapper.getInstance())
                .filter(SuperIsFailPredicate.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        SuperParser result = (SuperParser) o;
                        handleSuccess(result);
                    }

                    @Override
                    public void onError(Throwable th) {
                        // super.onError logs the throwable through Timber before the notifier
                        // reports it; unsubscribe() then stops this branch.
                        super.onError(th);
                        new ErrorNotifier(AndroidApplication.instance, this)
                                .withMessage(error).withCallback(resultCallback).handle(th);
                        unsubscribe();
                    }

                    public void handleSuccess(SuperParser t) {
                        // super.onNext only runs a NextCallback, and this anonymous subscriber has
                        // none, so the SuccessNotifier call does the reporting.
                        super.onNext(t);
                        new SuccessNotifier(AndroidApplication.instance, this)
                                .withMessage(error).withCallback(resultCallback).handle(t);
                    }
                });

        observable.subscribeOn(Schedulers.io())
                .filter(Predicates.not(ResultSuccessFilter.getSuccessPredicate()))
                .map(ResultErrorSelector.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        Throwable error = (Throwable) o;
                        handleError(error);
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        new ErrorNotifier(AndroidApplication.instance, this)
                                .withMessage(error).withCallback(resultCallback).handle(th);
                        unsubscribe();
                    }

                    public void handleError(Throwable e) {
                        super.onNext(e);
                        new ErrorNotifier(AndroidApplication.instance, this)
                                .withMessage(error).withCallback(resultCallback).handle(e);
                        // The subscriber unsubscribes after the first failed Result it reports, so
                        // each subscription handles at most one failure.
                        unsubscribe();
                    }
                });
        return observable;
    }

    static SuperParser extractBody(Result result) {
        return (SuperParser) result.response().body();
    }

    /**
     * The empty body keeps none of the arguments; every other member is static and works without
     * an instance.
     */
    public ApiTransformers(final Context context,
                                    final ContextHolder activityContextHolder,
                                    final CompositeSubscription subscriptions) {
    }
}
