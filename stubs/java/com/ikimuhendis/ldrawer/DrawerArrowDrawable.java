// Stand-in for com.ikimuhendis.ldrawer.DrawerArrowDrawable (the LDrawer library, not served by
// any registry): the drawer's three-bar icon, drawn with a Paint. The subclass tells the layout
// direction. Called members only.
package com.ikimuhendis.ldrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class DrawerArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public DrawerArrowDrawable(Context context) {
        // 24 dp square, the size of an action bar icon.
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * True when the icon sits against the right edge of wider bounds.
     */
    public abstract boolean isLayoutRtl();

    /**
     * Always three flat bars; the library's drawable morphs them into an arrow by a progress
     * value, which this stub lacks.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float side = Math.min(b.width(), b.height());
        float left = isLayoutRtl() ? b.right - side : b.left;
        float top = b.top + (b.height() - side) / 2f;
        float bar = side / 8f;
        // Three bars at a quarter, a half and three quarters of the height, with a margin of
        // a sixth on each side.
        for (int i = 1; i <= 3; i++) {
            float y = top + side * i / 4f;
            canvas.drawRect(left + side / 6f, y - bar / 2f, left + side * 5f / 6f, y + bar / 2f, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
