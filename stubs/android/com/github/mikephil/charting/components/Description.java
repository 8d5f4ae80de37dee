// Stand-in for MPAndroidChart's Description, written for this app's calls; not the library's code.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. This stand-in draws none; only its switch is kept.
 */
public class Description extends ComponentBase {
}
