// Stand-in for the DCloud uni-mini-program SDK (not served by any registry): a plain host without a JavaScript engine, only the members this app calls.
package io.dcloud.feature.unimp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the host answer one mini-program event. Every answer that reaches the mini-program is kept
 * (readable with getAnswers) and printed as "uniMP answer <event>: <data>". An answer by invoke ends
 * the callback: later answers reach nobody, as do answers once the mini-program's screen has closed.
 */
public class DCUniMPJSCallback {

    private final String event;
    /** The screen of the mini-program that sent the event, or null when none is known. */
    private final Activity from;
    private final List<Object> answers = Collections.synchronizedList(new ArrayList<Object>());
    /** Per answer: whether it kept the callback for further answers. */
    private final List<Boolean> keptAlive = new ArrayList<>();
    /** Whether an answer by invoke has ended the callback. */
    private boolean ended;

    public DCUniMPJSCallback(String event) {
        this(event, null);
    }

    public DCUniMPJSCallback(String event, Activity from) {
        this.event = event;
        this.from = from;
    }

    /** Answers the event once. */
    public void invoke(Object data) {
        answer(data, false);
    }

    /** Answers the event and keeps the callback for further answers. */
    public void invokeAndKeepAlive(Object data) {
        answer(data, true);
    }

    /** The answers so far, oldest first. */
    public List<Object> getAnswers() {
        synchronized (answers) {
            return new ArrayList<>(answers);
        }
    }

    /** Host hook: whether that answer (0 is the oldest) kept the callback for further answers. */
    public boolean isKeptAlive(int answer) {
        synchronized (answers) {
            return keptAlive.get(answer);
        }
    }

    private void answer(Object data, boolean keepAlive) {
        if (from != null && (from.isFinishing() || from.isDestroyed())) {
            System.out.println("uniMP answer " + event + " reaches nobody, the mini-program has closed: " + data);
            return;
        }
        synchronized (answers) {
            if (ended) {
                System.out.println("uniMP answer " + event + " reaches nobody, the callback has ended: " + data);
                return;
            }
            ended = !keepAlive;
            answers.add(data);
            keptAlive.add(keepAlive);
        }
        System.out.println("uniMP answer " + event + ": " + data);
    }
}
