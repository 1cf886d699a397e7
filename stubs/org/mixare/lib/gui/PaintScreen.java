/* Stand-in for the mixare AR library (org.mixare.lib, not served): draws on an Android canvas with one paint. */
package org.mixare.lib.gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PaintScreen {
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintScreen(Canvas canvas) {
        this.canvas = canvas;
    }

    public int getHeight() {
        return canvas.getHeight();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setFill(boolean fill) {
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setFontSize(float size) {
        paint.setTextSize(size);
    }

    public float getTextWidth(String text) {
        return paint.measureText(text);
    }

    public float getTextAsc() {
        return -paint.ascent();
    }

    public float getTextDesc() {
        return paint.descent();
    }

    public void paintLine(float x1, float y1, float x2, float y2) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void paintRect(float x, float y, float width, float height) {
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public void paintCircle(float x, float y, float radius) {
        canvas.drawCircle(x, y, radius, paint);
    }

    public void paintBitmap(Bitmap bitmap, float left, float top) {
        canvas.drawBitmap(bitmap, left, top, paint);
    }

    public void paintText(float x, float y, String text, boolean underline) {
        paint.setUnderlineText(underline);
        canvas.drawText(text, x, y, paint);
    }

    /** Paints obj at (x, y), turned by rotation degrees about its centre and scaled. */
    public void paintObj(ScreenObj obj, float x, float y, float rotation, float scale) {
        canvas.save();
        canvas.translate(x + obj.getWidth() / 2, y + obj.getHeight() / 2);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        canvas.translate(-obj.getWidth() / 2, -obj.getHeight() / 2);
        obj.paint(this);
        canvas.restore();
    }
}
