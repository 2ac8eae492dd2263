// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served by any registry here):
// the shape of the hole the overlay leaves around the focused view.
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
