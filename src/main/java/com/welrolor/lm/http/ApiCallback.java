/*
 * Adapts an RxJava 1 subscriber to three callbacks. Each emitted response goes to onSuccess or
 * onFailure according to its status code. A stream error becomes a short user-facing message for
 * onFailure. onFinish then runs when the stream ends, whether by completion or by error.
 */
package com.welrolor.lm.http;

import com.welrolor.lm.http.net.SuperResponse;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ApiCallback<M extends SuperResponse> extends Subscriber<M> {
    public ApiCallback() {
    }

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    public abstract void onSuccess(M model);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            String msg = e.getMessage();
            // 502 and 404 share the server-error message and 504 gets the weak-network one; any
            // other HTTP status passes the exception's own message through.
            if (code == 502 || code == 404) {
                msg = "服务器异常，请稍后再试";
            } else if (code == 504) {
                msg = "网络不给力";
            }
            this.onFailure(msg);
        } else if (InterruptedException.class.isInstance(e)) {
            this.onFailure("连接超时");
        } else if (UnsupportedEncodingException.class.isInstance(e)) {
            this.onFailure("编码错误");
        } else if (SocketTimeoutException.class.isInstance(e)) {
            this.onFailure("连接超时");
        } else if (ConnectException.class.isInstance(e)) {
            this.onFailure("连接超时");
        } else if (UnknownHostException.class.isInstance(e)) {
            this.onFailure("当前网络不可用");
        } else {
            this.onFailure(e.getMessage());
        }

        // Runs after onFailure, so the error path ends with onFinish just as onCompleted does.
        this.onFinish();
    }

    @Override
    public void onNext(M m) {
        // Only 200 counts as success; -1 and every other code reach onFailure, and the
        // concatenation turns a null message into the text null.
        switch (m.getCode()) {
            case -1:
                this.onFailure("" + m.getMessage());
                break;
            case 200:
                this.onSuccess(m);
                break;
            default:
                this.onFailure("" + m.getMessage());
        }

    }

    @Override
    public void onCompleted() {
        this.onFinish();
    }
}
