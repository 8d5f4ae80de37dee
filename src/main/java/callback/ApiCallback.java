/*
 * Adapts an RxJava Subscriber so each emitted item goes to onSuccess and stream completion goes to
 * onFinish; onError is left for subclasses to implement.
 */
package callback;

import rx.Subscriber;

/**
 * 接口回调：onNext交给onSuccess，onCompleted交给onFinish
 */
public abstract class ApiCallback<T> extends Subscriber<T> {

    public abstract void onSuccess(T result);

    public abstract void onFinish();

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        onFinish();
    }
}
