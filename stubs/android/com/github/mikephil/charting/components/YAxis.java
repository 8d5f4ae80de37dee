// Stand-in for MPAndroidChart's YAxis, written for this app's calls; not the library's code.
package com.github.mikephil.charting.components;

/**
 * A vertical axis, left or right of the chart.
 */
public class YAxis extends AxisBase {
}
