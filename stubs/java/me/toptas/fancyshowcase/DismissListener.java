// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served by any registry here):
// told when an overlay goes away, or is skipped because it was shown before.
package me.toptas.fancyshowcase;

public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
