/*
 * Computes one video side so that the other fits a base length minus a 10-pixel margin, keeping
 * the aspect ratio.
 */
package com.cj.android.metis.utils;

public class MSVideoResizeUtil
{
    /**
     * Example: 1280x720 with baseHeight 370 gives rate 360 / 720 = 0.5, so the width is 640.
     */
    public static int videoResizeFromHeightToWidth(int videoWidth, int videoHeight, int baseHeight)
    {
        float rate = 1;
        if( videoHeight > ( baseHeight ) )
        {
            rate = (float)(baseHeight-10) / (float)videoHeight;
        } 
        else
        {
            rate = (float)(baseHeight-10 ) / (float)videoHeight;
        }
        return (int)( (float)(videoWidth) * rate );
    }
    
    public static int videoResizeFromWidthToHeight(int videoWidth, int videoHeight, int baseWidth)
    {
        float rate = 1;
        if( videoWidth > ( baseWidth) )
        {
            rate = (float)(baseWidth-10) / (float)videoWidth;
        } 
        else
        {
            rate = (float)(baseWidth-10 ) / (float)videoWidth;
        }
        return (int)( (float)(videoHeight) * rate );
    }
}
