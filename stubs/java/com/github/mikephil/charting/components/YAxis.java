// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by any registry here):
// a vertical axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private Float axisMinimum;

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /** null when the minimum follows the data. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
