/*
 * Turns each MIDP sprite transform code into an Android Matrix about the origin. A code without a
 * case, TRANS_NONE or any value outside 0..7, gives the identity matrix.
 */
package com.galsatix.mahjong2.free;

import android.graphics.Matrix;

/**
 * The MIDP sprite transforms, as the matrices that Graphics.drawRegion applies to a region.
 */
public class Sprite
{
    public static final int TRANS_NONE = 0;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_MIRROR_ROT270 = 4;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR_ROT90 = 7;

    /**
     * Rotations are clockwise; the mirrored ones flip horizontally before rotating.
     */
    static Matrix getMatrix(int transform)
    {
        Matrix m = new Matrix();
        switch (transform)
        {
            // A mirror followed by a 180° turn equals a vertical flip: (x, y) becomes (-x, y),
            // then (x, -y).
            case TRANS_MIRROR_ROT180: m.preScale(1, -1); break;
            case TRANS_MIRROR: m.preScale(-1, 1); break;
            case TRANS_ROT180: m.setRotate(180); break;
            // preScale puts the mirror before the rotation already set, so each point is flipped
            // first and then turned.
            case TRANS_MIRROR_ROT270: m.setRotate(270); m.preScale(-1, 1); break;
            case TRANS_ROT90: m.setRotate(90); break;
            case TRANS_ROT270: m.setRotate(270); break;
            case TRANS_MIRROR_ROT90: m.setRotate(90); m.preScale(-1, 1); break;
        }
        return m;
    }
}
