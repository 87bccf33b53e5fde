/*
 * Loads images by resource id once and keeps them in a static table until they are freed, fitting
 * some to the screen on load. Backgrounds are scaled to the full screen, the top and bottom panels
 * to screen width at fixed heights, and the special fonts are loaded from one size index lower.
 * All other ids load at their natural size.
 */
package com.galsatix.mahjong2.free;

import java.util.Hashtable;

class Images
{
    /**
     * Created on the first get.
     */
    private static Hashtable<Integer, Image> cache = null;

    public static Image get(int imageId)
    {
        if (cache == null)
            cache = new Hashtable<Integer, Image>();

        Integer imgIdInt = new Integer(imageId);
        Image ret = cache.get(imgIdInt);

        if (ret == null)
        {
            if (isBackground(imageId))
            {
                ret = Image.createImageScaled(Image.createImage(imageId), App.Target.SCREEN_WIDTH, App.Target.SCREEN_HEIGHT); 
            }
            else if (imageId == R.drawable.top_panel_1)
            {
                ret = Image.createImageScaled(Image.createImage(imageId), App.Target.SCREEN_WIDTH, App.Target.IMG_TOP_PANEL_HEIGHT); 
            }
            else if (imageId == R.drawable.bottom_panel_1)
            {
                ret = Image.createImageScaled(Image.createImage(imageId), App.Target.SCREEN_WIDTH, App.Target.IMG_BOTTOM_PANEL_HEIGHT); 
            }
            else if (imageId == R.drawable.font_special_1 || 
                            imageId == R.drawable.font_special_select_1)
            {
                // special fonts are loaded one size smaller
                if (App.Target.SizeIndex > 1)
                {
                    // SizeIndex is shared state read by Image.createImage, so it is lowered only
                    // around that call and restored right after; at SizeIndex 3 the font loads
                    // from id + 1.
                    --App.Target.SizeIndex;
                    ret = Image.createImage(imageId);
                    ++App.Target.SizeIndex;
                }
                else 
                    ret = Image.createImage(imageId);
            }
            else
                ret = Image.createImage(imageId);
            
            // A failed load is not cached, so the next get retries it.
            if (ret != null)
                cache.put(imgIdInt, ret);
        }
        
        return ret;
    }

    private static boolean isBackground(int imageId)
    {
        return imageId == R.drawable.back_1 
                        || imageId == R.drawable.intro_1
                        || imageId == R.drawable.menuback_1
                        || imageId == R.drawable.menuback2_1;
    }
    
    public static void free()
    {
        cache.clear();
        System.gc();
    }

    public static void _free(int imageId)
    {
        // Id 0 is ignored; System.gc only asks the runtime to reclaim the released bitmap.
        if (cache != null && imageId != 0)
        {
            cache.remove(new Integer(imageId));
            System.gc();
        }
    }
}
