/*
 * Pairs an ApiCommand with an RxJava subscriber that accepts BleResponse values, so both travel as
 * one object. The fields are set only in the constructor and are then exposed through getters.
 */
package simpleadapter.com.ble.model;

import rx.Subscriber;

import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.BleResponse;

public class SendCommandModel {

    private ApiCommand mApiCommand;
    private Subscriber<? super BleResponse> mSubscriber;

    public SendCommandModel(ApiCommand apiCommand, Subscriber<? super BleResponse> subscriber) {
        mApiCommand = apiCommand;
        mSubscriber = subscriber;
    }

    public ApiCommand getApiCommand() {
        return mApiCommand;
    }

    public Subscriber<? super BleResponse> getSubscriber() {
        return mSubscriber;
    }
}
