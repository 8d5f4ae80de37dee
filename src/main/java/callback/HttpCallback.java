/*
 * Adds one more forwarding step: onFinish, which is reached from onCompleted, simply calls
 * onComplete.
 */
package callback;

/**
 * 接口回调，完成时调用onComplete
 */
public abstract class HttpCallback<T> extends ApiCallback<T> {

    public abstract void onComplete();

    @Override
    public void onFinish() {
        onComplete();
    }
}
