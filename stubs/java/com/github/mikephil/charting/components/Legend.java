/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the
 * legend (a colour box and the label of each data set, drawn under the chart when enabled).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
