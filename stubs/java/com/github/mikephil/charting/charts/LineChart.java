/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the
 * line chart with the members the app calls. It really draws: grid, limit lines, axis lines, the
 * y labels (through the axis' formatter), the x labels, every data set as a straight or cubic line
 * with its circles, the description, the legend and the no-data text. setVisibleXRange fixes how
 * many x indices fit in the width, moveViewToX scrolls the window (clamped to the data, as in the
 * original), and a horizontal drag scrolls it too when dragging is enabled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {

    /** 数值超过这个个数时不画每个点的数值文字 */
    private static final int MAX_VISIBLE_VALUE_COUNT = 100;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();

    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private boolean mDrawBorders = false;
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;

    /** 可见窗口的 x 范围（x 下标个数）；NaN 表示不限制 */
    private float mMinXRange = Float.NaN;
    private float mMaxXRange = Float.NaN;
    /** 可见窗口最左边的 x 下标 */
    private float mLowX = 0f;

    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private final Path mPath = new Path();

    private float mLastTouchX;
    private boolean mDragging;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mXAxis.setDrawLabels(true);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setColor(Color.BLACK);
        mLabelPaint.setTextSize(dp(10f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(dp(1f));
    }

    // ---- 设置 ----

    public void setData(LineData data) {
        mData = data;
        mLowX = 0f;
        clampLowX();
        postInvalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** 清空数据，图表显示 noDataText */
    public void clear() {
        mData = null;
        mLowX = 0f;
        postInvalidate();
    }

    /** 数据变化后调用：重新计算范围并重画 */
    public void notifyDataSetChanged() {
        clampLowX();
        postInvalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text == null ? "" : text;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * 可见窗口最少 minXRange、最多 maxXRange 个 x 下标；数据不够时全部数据铺满宽度（和原库一样，
     * 不会缩小到比全部数据还小）。
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mMinXRange = minXRange;
        mMaxXRange = maxXRange;
        clampLowX();
        postInvalidate();
    }

    /** 把可见窗口的左边移到 xIndex；窗口不会超出数据的范围，所以移到最后一个下标时最新的点在最右边 */
    public void moveViewToX(float xIndex) {
        mLowX = xIndex;
        clampLowX();
        postInvalidate();
    }

    public int getLowestVisibleXIndex() {
        return (int) Math.ceil(mLowX);
    }

    public int getHighestVisibleXIndex() {
        return (int) Math.floor(mLowX + visibleXWidth());
    }

    // ---- 范围 ----

    private float deltaX() {
        if (mData == null) {
            return 0f;
        }
        int maxIndex = mData.getXValCount() - 1;
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            if (!entries.isEmpty()) {
                maxIndex = Math.max(maxIndex, entries.get(entries.size() - 1).getXIndex());
            }
        }
        return Math.max(0, maxIndex);
    }

    /** 可见窗口的宽度（x 下标个数），至少为 1 */
    private float visibleXWidth() {
        float delta = deltaX();
        float width = delta;
        if (!Float.isNaN(mMaxXRange) && width > mMaxXRange) {
            width = mMaxXRange;
        }
        if (!Float.isNaN(mMinXRange) && width < mMinXRange) {
            width = Math.min(mMinXRange, delta);
        }
        return width <= 0 ? 1f : width;
    }

    private void clampLowX() {
        float max = Math.max(0f, deltaX() - visibleXWidth());
        if (Float.isNaN(mLowX) || mLowX < 0f) {
            mLowX = 0f;
        }
        if (mLowX > max) {
            mLowX = max;
        }
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /** 坐标轴的最小值、最大值和标签 */
    private static class AxisRange {
        float min;
        float max;
        float[] labels = new float[0];
        int decimals;
    }

    private AxisRange computeAxis(YAxis axis) {
        AxisRange r = new AxisRange();
        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                if (set.getEntryCount() > 0) {
                    dataMin = Math.min(dataMin, set.getYMin());
                    dataMax = Math.max(dataMax, set.getYMax());
                }
            }
        }
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 0f;
        }
        boolean customMin = !Float.isNaN(axis.getAxisMinValue());
        boolean customMax = !Float.isNaN(axis.getAxisMaxValue());
        float min = customMin ? axis.getAxisMinValue()
                : (axis.isStartAtZeroEnabled() ? Math.min(0f, dataMin) : dataMin);
        float max = customMax ? axis.getAxisMaxValue()
                : (axis.isStartAtZeroEnabled() ? Math.max(0f, dataMax) : dataMax);
        if (max - min == 0f) {
            if (!customMax) {
                max += 1f;
            }
            if (!customMin && !axis.isStartAtZeroEnabled()) {
                min -= 1f;
            }
            if (max - min == 0f) {
                max = min + 1f;
            }
        }
        // 自动范围的一侧留出 10% 的空白
        float range = max - min;
        if (!customMax) {
            max += range * 0.1f;
        }
        if (!customMin && !(axis.isStartAtZeroEnabled() && min == 0f)) {
            min -= range * 0.1f;
        }
        r.min = min;
        r.max = max;

        int count = axis.getLabelCount();
        range = max - min;
        double interval;
        if (axis.isForceLabelsEnabled()) {
            interval = range / (count - 1);
            r.labels = new float[count];
            for (int i = 0; i < count; i++) {
                r.labels[i] = (float) (min + i * interval);
            }
        } else {
            // 取一个整齐的间隔（1、2、5、10 … 的倍数），从不小于最小值的第一个倍数开始
            double raw = range / count;
            interval = roundToNextSignificant(raw);
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            int sigDigit = (int) Math.round(interval / magnitude);
            if (sigDigit > 5) {
                interval = Math.floor(10 * magnitude);
            }
            if (interval <= 0 || Double.isNaN(interval) || Double.isInfinite(interval)) {
                r.labels = new float[]{min, max};
                interval = range;
            } else {
                double first = Math.ceil(min / interval) * interval;
                double last = Math.floor(max / interval) * interval;
                int n = last >= first ? (int) Math.round((last - first) / interval) + 1 : 0;
                r.labels = new float[n];
                for (int i = 0; i < n; i++) {
                    r.labels[i] = (float) (first + i * interval);
                }
            }
        }
        r.decimals = interval < 1 && interval > 0 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        return r;
    }

    private static double roundToNextSignificant(double number) {
        if (number == 0 || Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        double d = Math.ceil(Math.log10(Math.abs(number)));
        int pw = 1 - (int) d;
        double magnitude = Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    private String formatLabel(YAxis axis, AxisRange r, float value) {
        YAxisValueFormatter formatter = axis.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(value, axis);
        }
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (r.decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < r.decimals; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }

    // ---- 绘制 ----

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float yLabelWidth(YAxis axis, AxisRange r) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        float w = 0f;
        for (float v : r.labels) {
            String s = formatLabel(axis, r, v);
            if (s != null) {
                w = Math.max(w, mLabelPaint.measureText(s));
            }
        }
        return w > 0 ? w + dp(6f) : 0f;
    }

    private boolean legendShown() {
        if (!mLegend.isEnabled() || mData == null) {
            return false;
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (!TextUtils.isEmpty(set.getLabel())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        clampLowX();

        AxisRange left = computeAxis(mAxisLeft);
        AxisRange right = computeAxis(mAxisRight);
        float labelHeight = mLabelPaint.descent() - mLabelPaint.ascent();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;

        float pad = dp(10f);
        float offLeft = getPaddingLeft() + pad + yLabelWidth(mAxisLeft, left);
        float offRight = getPaddingRight() + pad + yLabelWidth(mAxisRight, right);
        float offTop = getPaddingTop() + pad + (xLabels && !xBottom ? labelHeight + dp(4f) : 0f);
        float offBottom = getPaddingBottom() + pad + (xLabels && xBottom ? labelHeight + dp(4f) : 0f);
        if (legendShown()) {
            offBottom += labelHeight + dp(6f);
        }
        mContent.set(offLeft, offTop, getWidth() - offRight, getHeight() - offBottom);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            canvas.drawRect(mContent, mBackgroundPaint);
        }

        float window = visibleXWidth();
        float pxPerX = mContent.width() / window;
        int modulus = xLabelModulus(pxPerX);

        // 网格线
        drawXGrid(canvas, modulus);
        drawYGrid(canvas, mAxisLeft, left);
        // 放在数据后面的限制线
        if (mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            drawXLimitLines(canvas);
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawYLimitLines(canvas, mAxisLeft, left);
        }
        drawAxisLines(canvas);

        // 数据
        canvas.save();
        canvas.clipRect(mContent);
        for (LineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set, left, pxPerX);
        }
        canvas.restore();

        if (!mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            drawXLimitLines(canvas);
        }
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawYLimitLines(canvas, mAxisLeft, left);
        }
        if (mAxisRight.isEnabled()) {
            drawYLimitLines(canvas, mAxisRight, right);
        }

        // 标签
        drawYLabels(canvas, mAxisLeft, left, true);
        drawYLabels(canvas, mAxisRight, right, false);
        if (xLabels) {
            drawXLabels(canvas, modulus, xBottom, labelHeight);
        }

        if (mDrawBorders) {
            canvas.drawRect(mContent, mBorderPaint);
        }
        if (!TextUtils.isEmpty(mDescription)) {
            Paint p = new Paint(mLabelPaint);
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(10f),
                    getHeight() - getPaddingBottom() - dp(4f), p);
        }
        if (legendShown()) {
            drawLegend(canvas, labelHeight);
        }
    }

    private float xToPx(float xIndex) {
        return mContent.left + (xIndex - mLowX) * mContent.width() / visibleXWidth();
    }

    private float yToPx(float value, AxisRange r) {
        float range = r.max - r.min;
        return mContent.bottom - (value - r.min) / range * mContent.height();
    }

    /** 每隔多少个 x 下标画一个标签和一条竖网格线 */
    private int xLabelModulus(float pxPerX) {
        if (mXAxis.getLabelsToSkip() >= 0) {
            return mXAxis.getLabelsToSkip() + 1;
        }
        float longest = 0f;
        for (String s : mData.getXVals()) {
            if (s != null) {
                longest = Math.max(longest, mLabelPaint.measureText(s));
            }
        }
        float space = mLabelPaint.measureText("h") * mXAxis.getSpaceBetweenLabels();
        float need = longest + space;
        int modulus = (int) Math.ceil(need / Math.max(pxPerX, 0.0001f));
        return Math.max(1, modulus);
    }

    private void drawXGrid(Canvas canvas, int modulus) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
        int first = (int) Math.ceil(mLowX);
        int start = first + ((modulus - first % modulus) % modulus);
        float high = mLowX + visibleXWidth();
        for (int i = start; i <= high; i += modulus) {
            float x = xToPx(i);
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
        }
    }

    private void drawYGrid(Canvas canvas, YAxis axis, AxisRange r) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
        for (float v : r.labels) {
            float y = yToPx(v, r);
            canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
        }
    }

    private void drawXLimitLines(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float high = mLowX + visibleXWidth();
        for (LimitLine l : mXAxis.getLimitLines()) {
            if (l.getLimit() < mLowX || l.getLimit() > high) {
                continue;
            }
            mGridPaint.setColor(l.getLineColor());
            mGridPaint.setStrokeWidth(dp(l.getLineWidth()));
            float x = xToPx(l.getLimit());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
        }
    }

    private void drawYLimitLines(Canvas canvas, YAxis axis, AxisRange r) {
        if (!axis.isEnabled()) {
            return;
        }
        for (LimitLine l : axis.getLimitLines()) {
            if (l.getLimit() < r.min || l.getLimit() > r.max) {
                continue;
            }
            mGridPaint.setColor(l.getLineColor());
            mGridPaint.setStrokeWidth(dp(l.getLineWidth()));
            float y = yToPx(l.getLimit(), r);
            canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mXAxis.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mAxisLeft.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mGridPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mAxisRight.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mGridPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, AxisRange r, boolean leftSide) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        Paint p = new Paint(mLabelPaint);
        p.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = leftSide ? mContent.left - dp(4f) : mContent.right + dp(4f);
        float half = (p.descent() + p.ascent()) / 2f;
        for (float v : r.labels) {
            String s = formatLabel(axis, r, v);
            if (!TextUtils.isEmpty(s)) {
                canvas.drawText(s, x, yToPx(v, r) - half, p);
            }
        }
    }

    private void drawXLabels(Canvas canvas, int modulus, boolean bottom, float labelHeight) {
        Paint p = new Paint(mLabelPaint);
        p.setTextAlign(Paint.Align.CENTER);
        float y = bottom ? mContent.bottom + dp(4f) - p.ascent() : mContent.top - dp(4f) - p.descent();
        List<String> xVals = mData.getXVals();
        int first = (int) Math.ceil(mLowX);
        int start = first + ((modulus - first % modulus) % modulus);
        float high = mLowX + visibleXWidth();
        for (int i = start; i <= high && i < xVals.size(); i += modulus) {
            String s = xVals.get(i);
            if (!TextUtils.isEmpty(s)) {
                canvas.drawText(s, xToPx(i), y, p);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, AxisRange r, float pxPerX) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        float low = mLowX;
        float high = mLowX + visibleXWidth();
        // 可见范围两侧各多取一个点，线条才能连到边缘
        int from = 0;
        while (from < entries.size() - 1 && entries.get(from + 1).getXIndex() < low) {
            from++;
        }
        int to = entries.size() - 1;
        while (to > from && entries.get(to - 1).getXIndex() > high) {
            to--;
        }
        int n = to - from + 1;
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            Entry e = entries.get(from + i);
            xs[i] = xToPx(e.getXIndex());
            ys[i] = yToPx(e.getVal(), r);
        }

        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        if (n > 1) {
            mPath.reset();
            mPath.moveTo(xs[0], ys[0]);
            if (set.isDrawCubicEnabled()) {
                float k = set.getCubicIntensity() / 4f;
                for (int i = 1; i < n; i++) {
                    int pp = Math.max(0, i - 2);
                    int nx = Math.min(n - 1, i + 1);
                    float c1x = xs[i - 1] + (xs[i] - xs[pp]) * k;
                    float c1y = ys[i - 1] + (ys[i] - ys[pp]) * k;
                    float c2x = xs[i] - (xs[nx] - xs[i - 1]) * k;
                    float c2y = ys[i] - (ys[nx] - ys[i - 1]) * k;
                    mPath.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
                }
            } else {
                for (int i = 1; i < n; i++) {
                    mPath.lineTo(xs[i], ys[i]);
                }
            }
            canvas.drawPath(mPath, mLinePaint);
        }

        if (set.isDrawCirclesEnabled() && set.getCircleSize() > 0) {
            float radius = dp(set.getCircleSize());
            for (int i = 0; i < n; i++) {
                mCirclePaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled() && radius > 1.5f) {
                    mCirclePaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], radius / 2f, mCirclePaint);
                }
            }
        }

        if (set.getValueTextSize() > 0 && n < MAX_VISIBLE_VALUE_COUNT) {
            mValuePaint.setColor(set.getColor());
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            DecimalFormat format = new DecimalFormat("###,###,##0.0");
            float offset = dp(set.getCircleSize()) + dp(3f);
            for (int i = 0; i < n; i++) {
                Entry e = entries.get(from + i);
                if (e.getXIndex() >= low && e.getXIndex() <= high) {
                    canvas.drawText(format.format(e.getVal()), xs[i], ys[i] - offset, mValuePaint);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas, float labelHeight) {
        float box = dp(8f);
        float x = getPaddingLeft() + dp(10f);
        float y = getHeight() - getPaddingBottom() - dp(4f);
        Paint boxPaint = new Paint();
        boxPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : mData.getDataSets()) {
            if (TextUtils.isEmpty(set.getLabel())) {
                continue;
            }
            boxPaint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, boxPaint);
            x += box + dp(4f);
            canvas.drawText(set.getLabel(), x, y, mLabelPaint);
            x += mLabelPaint.measureText(set.getLabel()) + dp(10f);
        }
    }

    // ---- 拖动 ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && hasEntries() && mContent.width() > 0) {
                    float dx = event.getX() - mLastTouchX;
                    mLastTouchX = event.getX();
                    if (!mDragging && dx != 0) {
                        mDragging = true;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    mLowX -= dx * visibleXWidth() / mContent.width();
                    clampLowX();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
