// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served by any registry here):
// shows its overlays one after another, each after the previous one is dismissed.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

public class FancyShowCaseQueue {

    private final Queue<FancyShowCaseView> queue = new LinkedList<>();
    private FancyShowCaseView current;

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        queue.add(showCaseView);
        return this;
    }

    public void show() {
        current = queue.poll();
        if (current == null) return;
        current.setQueueListener(new DismissListener() {
            @Override
            public void onDismiss(String id) {
                show();
            }

            @Override
            public void onSkipped(String id) {
                show();
            }
        });
        current.show();
    }

    public FancyShowCaseView getCurrent() {
        return current;
    }

    public void cancel() {
        queue.clear();
        if (current != null) current.hide();
        current = null;
    }
}
