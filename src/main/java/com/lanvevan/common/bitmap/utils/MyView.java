/*
 * Custom view that paints its whole area white and then fills a closed triangle in one colour. The
 * three corners are supplied at construction as {x, y} pairs in view pixels.
 */
package com.lanvevan.common.bitmap.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class MyView extends View {

    int color;

    /**
     * Needs at least three rows of at least two ints; only the first three rows are used.
     */
    int[][] points;

    public MyView(Context context, int color, int[][] points) {
        super(context);
        this.color = color;
        this.points = points;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // 创建画笔
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);// 设置空心
        p.setStrokeWidth(3);
        p.setStyle(Paint.Style.FILL);// 设置实心
        p.setColor(color);

        // 创建路径
        Path path = new Path();
        // 设置起点
        path.moveTo(points[0][0], points[0][1]);
        // 连接线
        path.lineTo(points[1][0], points[1][1]);
        path.lineTo(points[2][0], points[2][1]);

        // close joins the third point back to the first, so {{0,0},{10,0},{0,10}} fills a right
        // triangle.
        path.close();
        canvas.drawPath(path, p);
    }
}
