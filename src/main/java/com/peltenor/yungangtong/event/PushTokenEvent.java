package com.peltenor.yungangtong.event;

/**
 * Asks the login screen to upload the push device token: 1 when the token is new, 2 when the
 * logged-in phone changed.
 */
public class PushTokenEvent {

    private final int type;

    public PushTokenEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
