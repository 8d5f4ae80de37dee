package callback;

import rx.Subscriber;

/**
 * 接口回调，直接实现onNext/onCompleted/onError
 */
public abstract class RequestObserver<T> extends Subscriber<T> {
}
