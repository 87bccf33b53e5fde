/*
 * Wraps an Android Bitmap behind MIDP-style factories that make blank, cropped-and-transformed,
 * scaled, decoded or pixel-built images, and hands that bitmap to Graphics for drawing or for a
 * new canvas. Loading by resource id picks a size-specific resource using App.Target.SizeIndex.
 */
package com.galsatix.mahjong2.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image
{
    /**
     * Read directly by Graphics to draw and to build canvases.
     */
    Bitmap bitmap;

    Image(Bitmap b)
    {
        bitmap = b;
    }

    public static Image createImage(int width, int height) 
    {
        // A blank ARGB_8888 bitmap is mutable, so getGraphics can draw into it.
        return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public static Image createImage(Image image)
    {
        return new Image(Bitmap.createBitmap(image.bitmap));
    }

    public static Image createImage(String name) throws Exception
    {
        System.out.println("Not implemented createImage");
        return null;
    }

    public static Image createImage(byte[] imageData, int imageOffset, int imageLength)
    {
        // BitmapFactory returns null for undecodable data, which leaves an Image whose bitmap is
        // null.
        return new Image(BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength));
    }

    public static Image createImage(Image image, int x, int y,
                    int width, int height, int transform)
    {
        return new Image(Bitmap.createBitmap(image.bitmap, x, y, width, height, Sprite.getMatrix(transform), false));
    }

    public static Image createImage(InputStream is)
    {
        return new Image(BitmapFactory.decodeStream(is));
    }

    public static Image createImage(int id)
    {
       // The resource opened is id + SizeIndex - 1: SizeIndex 1 opens id itself and 3 opens id +
       // 2. A missing resource throws, and null comes back only when closing the stream fails.
       try (InputStream is = App.activity.getResources().openRawResource(id + App.Target.SizeIndex - 1))
       {
           return new Image(BitmapFactory.decodeStream(is));
       }
       catch (IOException e)
       {
           return null;
       }
    }

    public static Image createImageScaled(Image img, int width, int height)
    {
        // Filtering is on, so scaling smooths pixels rather than picking the nearest one.
        return new Image(Bitmap.createScaledBitmap(img.bitmap, width, height, true));
    }
    
    public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha)
    {
        // Without processAlpha the pixels are stored as RGB_565, losing alpha.
        return new Image(Bitmap.createBitmap(rgb, width, height, 
                        processAlpha? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565));
    }

    /**
     * Sizes are truncated, so 45 px at scale 0.5 gives 22.
     */
    public static Image createImage(Image img, float scale, boolean filter)
    {
        return new Image(Bitmap.createScaledBitmap(img.bitmap, (int)(img.getWidth() * scale), 
                        (int)(img.getHeight() * scale), filter));
    }    
    
    public Graphics getGraphics()
    {
        // Each call makes a new Graphics with its own Paint.
        return new Graphics(new android.graphics.Canvas(bitmap));
    }

    public int getWidth() 
    {
        return bitmap.getWidth();
    }

    public int getHeight() 
    {
        return bitmap.getHeight();
    }

    public boolean isMutable() 
    {
        return bitmap.isMutable();
    }
}
