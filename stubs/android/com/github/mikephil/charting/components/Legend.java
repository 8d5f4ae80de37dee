// Stand-in for MPAndroidChart's Legend, written for this app's calls; not the library's code.
package com.github.mikephil.charting.components;

/**
 * The chart's legend. This stand-in draws none; only its switch is kept.
 */
public class Legend extends ComponentBase {
}
