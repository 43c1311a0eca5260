// Stand-in for the DCloud uni-mini-program SDK (not served by any registry): a plain host without a JavaScript engine, only the members this app calls.
package io.dcloud.feature.unimp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the host answer one mini-program event. Every answer is kept (readable with getAnswers)
 * and printed as "uniMP answer <event>: <data>".
 */
public class DCUniMPJSCallback {

    private final String event;
    private final List<Object> answers = Collections.synchronizedList(new ArrayList<Object>());

    public DCUniMPJSCallback(String event) {
        this.event = event;
    }

    /** Answers the event once. */
    public void invoke(Object data) {
        answer(data);
    }

    /** Answers the event and keeps the callback for further answers. */
    public void invokeAndKeepAlive(Object data) {
        answer(data);
    }

    /** The answers so far, oldest first. */
    public List<Object> getAnswers() {
        synchronized (answers) {
            return new ArrayList<>(answers);
        }
    }

    private void answer(Object data) {
        answers.add(data);
        System.out.println("uniMP answer " + event + ": " + data);
    }
}
