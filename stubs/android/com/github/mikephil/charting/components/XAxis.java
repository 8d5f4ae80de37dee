// Stand-in for MPAndroidChart's XAxis, written for this app's calls; not the library's code.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis; this stand-in draws it along the bottom of the chart.
 */
public class XAxis extends AxisBase {
}
