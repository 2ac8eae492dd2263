// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by any registry here):
// the list of line labels under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
