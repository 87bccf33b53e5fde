/*
 * Adapts a MIDP-style integer drawing API onto an Android Canvas, keeping one Paint whose color
 * and style carry over from call to call. Shape methods set the fill or stroke style on that Paint
 * just before drawing, while the color stays whatever setColor last set. Anchor constants are bit
 * flags combined with OR: drawString turns them into Paint alignment and a baseline shift, while
 * drawImage and drawRegion turn them into an offset of the top-left corner. Instances wrap either
 * a canvas handed to the package-private constructor or, through getGraphics, an Image's bitmap.
 */
package com.galsatix.mahjong2.free;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class Graphics
{
    /**
     * Package-visible so callers such as Input can save and restore the canvas state around their
     * own clipping.
     */
    android.graphics.Canvas canvas;
    /**
     * Shared by every draw call; each shape method resets its style, but the color persists until
     * the next setColor.
     */
    private Paint paint;

    /** 
     * <P>Solid lines.</P> 
     */ 
    public static final int     SOLID = 0;

    /** 
     * <P>Dotted lines.</P> 
     */ 
    public static final int     DOTTED = 1;

    
    
    /** 
     * <P>Indicates that the current position is horizontally centered.</P> 
     */ 
    public static final int     HCENTER = 1;

    /** 
     * <P>Indicates that the current position is vertically centered.</P> 
     */ 
    public static final int     VCENTER = 2;

    /** 
     * <P>Indicates that the current position is to the left of the text.</P> 
     */ 
    public static final int     LEFT = 4;

    /** 
     * <P>Indicates that the current position is to the right of the text.</P> 
     */ 
    public static final int     RIGHT = 8;

    /** 
     * <P>Indicates that the current position is above the text.</P> 
     */ 
    public static final int     TOP = 16;

    /** 
     * <P>Indicates that the current position is below the text.</P> 
     */ 
    public static final int     BOTTOM = 32;

    /** 
     * <P>Indicates that the current position is at the text baseline.</P> 
     */ 
    public static final int     BASELINE = 64;

    
    
    /**
     * Each Graphics gets its own Paint, so two wrappers over the same canvas do not share color or
     * style.
     */
    Graphics(android.graphics.Canvas c)
    {
        canvas = c;
        paint = new Paint();
    }

    public void translate(int x, int y)
    {
        canvas.translate(x, y);
    }

    public int getTranslateX()
    {
        System.out.println("Not implemented getTranslateX");
        return 0;
    }

    public int getTranslateY()
    {
        System.out.println("Not implemented getTranslateX");
        return 0;
    }

    public int getColor()
    {
        // Alpha is masked off, so an opaque red paint of 0xFFFF0000 reads back as 0xFF0000.
        return paint.getColor() & 0xFFFFFF; 
    }

    public int getRedComponent()
    {
        return (paint.getColor() >> 16) & 0xFF; 
    }

    public int getGreenComponent()
    {
        return (paint.getColor() >> 8) & 0xFF; 
    }

    public int getBlueComponent()
    {
        return paint.getColor() & 0xFF; 
    }

    public int getGrayScale()
    {
        // Integer average of the three channels; pure red (255, 0, 0) gives 85.
        return (getRedComponent() + getGreenComponent() + getBlueComponent()) / 3; 
    }

    public void setColor(int r, int g, int b)
    {
        paint.setARGB(255, r, g, b);
    }

    public void setColor(int RGB)
    {
        // Forces full opacity by setting the top byte, so 0x00FF00 becomes 0xFF00FF00 and any
        // alpha in the argument is overwritten.
        paint.setColor(RGB | 0xff000000);
    }

    public void setGrayScale(int g)
    {
        setColor(g, g, g);
    }

    public Font getFont()
    {
        System.out.println("Not implemented getFont");
        return null;
    }

    public void setStrokeStyle(int Style)
    {
        System.out.println("Not implemented setStrokeStyle");
    }

    public int getStrokeStyle()
    {
        return SOLID;
    }

    public void setFont(Font font)
    {
        System.out.println("Not implemented setFont");
    }

    public int getClipX()
    {
        return canvas.getClipBounds().left; 
    }

    public int getClipY()
    {
        return canvas.getClipBounds().top; 
    }

    public int getClipWidth()
    {
        return canvas.getClipBounds().width(); 
    }

    public int getClipHeight()
    {
        return canvas.getClipBounds().height(); 
    }

    public void clipRect(int x, int y, int width, int height)
    {
        // Converts width and height to right and bottom edges; Canvas.clipRect intersects with the
        // current clip, so repeated calls only shrink it unless the canvas state is restored.
        canvas.clipRect(x, y, x + width, y + height);
    }

    public void drawLine(int x1, int y1, int x2, int y2)
    {
        // Canvas ignores the paint's style for lines, so no style is set here.
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void fillRect(int x, int y, int width, int height)
    {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public void drawRect(int x, int y, int width, int height)
    {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth, arcHeight, paint);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth, arcHeight, paint);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        paint.setStyle(Paint.Style.FILL);
        // MIDP angles run counterclockwise from three o'clock while Canvas angles run clockwise,
        // so the span is mirrored: start 0 and arc 90 become start -90 sweeping 90, the same
        // upper-right quarter. useCenter true closes the shape into a pie wedge.
        canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle - arcAngle, arcAngle, true, paint);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        paint.setStyle(Paint.Style.STROKE);
        // Uses the same angle mirroring as fillArc; useCenter false strokes only the curve,
        // without radii.
        canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle - arcAngle, arcAngle, false, paint);
    }

    /**
     * HCENTER and RIGHT set the text alignment; TOP and BOTTOM move the baseline by the font's
     * ascent and descent.
     */
    public void drawString(String str, int x, int y, int anchor)
    {
        // HCENTER is tested before RIGHT, so combining both centers the text; LEFT is the
        // fallback.
        paint.setTextAlign((anchor & HCENTER) != 0 ? Paint.Align.CENTER
                : (anchor & RIGHT) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // Paint.ascent is negative, so with TOP, an ascent of -20 and y 100, the baseline lands at
        // 120; VCENTER and BASELINE leave y as the baseline.
        float baseline = (anchor & TOP) != 0 ? y - paint.ascent()
                : (anchor & BOTTOM) != 0 ? y - paint.descent() : y;
        canvas.drawText(str, x, baseline, paint);
    }

    public void drawSubstring(String str, int offset, int len, int x, int y, int anchor)
    {
        // The second substring argument is an end index, so offset + len must not exceed the
        // string length or substring throws.
        drawString(str.substring(offset, offset + len), x, y, anchor);
    }

    public void drawChar(char character, int x, int y, int anchor)
    {
        drawString("" + character, x, y, anchor);
    }

    public void drawChars(char[] data, int offset, int length, int x, int y, int anchor)
    {
        drawString(new String(data, offset, length), x, y, anchor);
    }

    public void drawImage(Image img, int x, int y, int anchor)
    {
        // Anchors become a top-left offset based on the image size: a 40 by 20 image anchored
        // HCENTER | VCENTER at (100, 50) is drawn at (80, 40).
        if ((anchor & RIGHT) != 0)
        {
            x -= img.getWidth();
            anchor = (anchor & ~RIGHT) | LEFT;
        }

        if ((anchor & HCENTER) != 0)
        {
            x -= img.getWidth() / 2;
            anchor = (anchor & ~HCENTER) | LEFT;
        }
        
        if ((anchor & BOTTOM) != 0)
        {
            y -= img.getHeight();
            anchor = (anchor & ~BOTTOM) | TOP;
        }
        
        if ((anchor & VCENTER) != 0)
        {
            y -= img.getHeight() / 2;
            anchor = (anchor & ~VCENTER) | TOP;
        }
        
        // With a null paint, the current color has no effect on the bitmap.
        canvas.drawBitmap(img.bitmap, x, y, null);
    }

    public void drawRegion(Image src, int x_src, int y_src, int width, int height, 
                    int transform, int x_dst, int y_dst, int anchor)
    {
        // The crop is built with the transform applied, so the anchor offsets below use the
        // resulting bitmap's width and height, not the width and height arguments.
        Bitmap map = Bitmap.createBitmap(src.bitmap, x_src, y_src, width, height, Sprite.getMatrix(transform), false);

        if ((anchor & RIGHT) != 0)
        {
            x_dst -= map.getWidth();
            anchor = (anchor & ~RIGHT) | LEFT;
        }

        if ((anchor & HCENTER) != 0)
        {
            x_dst -= map.getWidth() / 2;
            anchor = (anchor & ~HCENTER) | LEFT;
        }
        
        if ((anchor & BOTTOM) != 0)
        {
            y_dst -= map.getHeight();
            anchor = (anchor & ~BOTTOM) | TOP;
        }
        
        if ((anchor & VCENTER) != 0)
        {
            y_dst -= map.getHeight() / 2;
            anchor = (anchor & ~VCENTER) | TOP;
        }
        
        canvas.drawBitmap(map, x_dst, y_dst, null);
    }

    public void copyArea(int x_src, int y_src, int width, int height, int x_dest, int y_dest, int anchor)
    {
        System.out.println("Not implemented copyArea");
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
    {
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        // The path closes back to the first vertex and is filled with the current color.
        canvas.drawPath(path, paint);
    }

    public void drawRGB(int[] rgbData, int offset, int scanlength, 
                        int x, int y, int width, int height, boolean processAlpha)
    {
        // scanlength is the row stride in rgbData; without processAlpha the pixels go into
        // RGB_565, which drops alpha and lowers each channel's precision.
        Bitmap map = Bitmap.createBitmap(rgbData, offset, scanlength, width, height, 
                        processAlpha? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        canvas.drawBitmap(map, x, y, null);
    }

    static Graphics getGraphics(Image image)
    {
        // Android's Canvas constructor throws IllegalStateException for an immutable bitmap, so
        // the image must be mutable.
        return new Graphics(new android.graphics.Canvas(image.bitmap));
    }

    public int getDisplayColor(int color)
    {
        // Colors are passed back unchanged.
        return color;
    }

}
