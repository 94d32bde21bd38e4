package com.lannevel.union.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The prize strip of feed template 104: a row of cells, one of them lit. Its width follows the
 * ad's express width (dp) when one is set, and the cells are square.
 */
public class LotteryView extends View {
    private static final int CELLS = 6;
    private int expressViewWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();

    public LotteryView(Context context) {
        super(context);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width of the ad in dp; 0 or less keeps the width the layout gives. */
    public void setExpressViewWidth(int width) {
        expressViewWidth = width;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (expressViewWidth > 0) {
            width = (int) (expressViewWidth * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, width / CELLS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getWidth() / (float) CELLS;
        float gap = size / 10f;
        for (int i = 0; i < CELLS; i++) {
            paint.setColor(i == 0 ? Color.rgb(255, 152, 0) : Color.rgb(255, 224, 178));
            cell.set(i * size + gap, gap, (i + 1) * size - gap, size - gap);
            canvas.drawRoundRect(cell, gap, gap, paint);
        }
    }
}
