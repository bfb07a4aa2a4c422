/*
 * Picks a representative color from a bitmap in two ways. The listener-based methods generate a
 * Palette asynchronously through COLOR_FILTER, choose one swatch with getSwitch, and report that
 * swatch or its RGB, or a failure when none is chosen. With a null listener the palette is still
 * generated but the result is discarded. getMaxColorRGB and getAverageColorRGB instead scan every
 * pixel synchronously on the calling thread and wrap the most frequent or the average color in a
 * new Swatch.
 */
package com.cj.android.metis.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import java.util.HashMap;
import java.util.Map;

/**
 * 팔레트 추출 인터페이스
 */
public class PaletteUtil {
    public interface ColorListener {
        void onGenerated(int swatch);
        void onGenerateFail();
    }

    public interface SwatchListener {
        void onGenerated(Palette.Swatch swatch);
        void onGenerateFail();
    }

    /**
     * Reports the chosen swatch's RGB, or calls onGenerateFail when the filtered palette offers
     * none of the six swatch kinds.
     */
    public static void getColor(Bitmap bitmap, final ColorListener listener) {
        Palette.from(bitmap).addFilter(COLOR_FILTER).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                if(listener != null) {
                    Palette.Swatch swatch = getSwitch(palette);
                    if(swatch != null) {
                        listener.onGenerated(getColor(swatch));
                    } else {
                        listener.onGenerateFail();
                    }
                }
            }
        });
    }

    public static void getColorSwitch(Bitmap bitmap, final SwatchListener listener) {
        Palette.from(bitmap).addFilter(COLOR_FILTER).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                if(listener != null) {
                    Palette.Swatch swatch = getSwitch(palette);
                    if(swatch != null) {
                        listener.onGenerated(swatch);
                    } else {
                        listener.onGenerateFail();
                    }
                }
            }
        });
    }


    public static Palette.Swatch getSwitch(Palette palette) {

        // Fixed preference order: muted, dark muted, light muted, then vibrant, dark vibrant,
        // light vibrant. The first non-null swatch wins. A null palette, or one with none of these
        // swatches, gives null.
        if(palette != null) {
            if(palette.getMutedSwatch() != null) {
                return palette.getMutedSwatch();
            } else if(palette.getDarkMutedSwatch() != null) {
                return palette.getDarkMutedSwatch();
            } else if(palette.getLightMutedSwatch() != null) {
                return palette.getLightMutedSwatch();
            } else if(palette.getVibrantSwatch() != null) {
                return palette.getVibrantSwatch();
            } else if(palette.getDarkVibrantSwatch() != null) {
                return palette.getDarkVibrantSwatch();
            } else if(palette.getLightVibrantSwatch() != null) {
                return palette.getLightVibrantSwatch();
            }
        }

        return null;
    }

    public static int getColor(Palette.Swatch swatch) {
        if(swatch != null) {
            return swatch.getRgb();
        }

        // White is the fallback for a null swatch.
        return Color.WHITE;
    }

    /**
     * Passed to addFilter so the palette ignores near-black colors (lightness at most 0.05),
     * near-white ones (at least 0.95), and hues from 10 to 37 degrees whose saturation is at most
     * 0.82. For example, hsl {20, 0.5, 0.5} is rejected while {20, 0.9, 0.5} is kept.
     */
    static final Palette.Filter COLOR_FILTER = new Palette.Filter() {
        private static final float BLACK_MAX_LIGHTNESS = 0.05f;
        private static final float WHITE_MIN_LIGHTNESS = 0.95f;
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !isWhite(hsl) && !isBlack(hsl) && !isNearRedILine(hsl);
        }

        /**
         * @return 색상이 검은 색이면 true
         */
        private boolean isBlack(float[] hslColor) {
            return hslColor[2] <= BLACK_MAX_LIGHTNESS;
        }

        /**
         * @return 색상이 흰색이면 true
         */
        private boolean isWhite(float[] hslColor) {
            return hslColor[2] >= WHITE_MIN_LIGHTNESS;
        }

        /**
         * HSL 색상의 색조가 10~37도 이고 채도가 0.82 이하이면 true를 반환합니다.
         */
        private boolean isNearRedILine(float[] hslColor) {
            return hslColor[0] >= 10f && hslColor[0] <= 37f && hslColor[1] <= 0.82f;
        }
    };


    public static Palette.Swatch getMaxColorRGB(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixel;
        Map<Integer, Integer> colorMap = new HashMap<Integer,Integer>();

        int colorCount = 0;  //color count
        int maxCount = 0;
        int argb = 0;

        for(int row = 0 ; row < width; ++row) {
            for(int col = 0 ; col < height; ++col) {
                pixel = bitmap.getPixel(row, col);
                // Counts occurrences of each exact ARGB value. argb changes only when a count
                // strictly exceeds the best so far, so on a tie the color that reached that count
                // first is kept.
                if(colorMap.get(pixel) != null) {
                    colorCount = colorMap.get(pixel);
                } else
                {
                    colorCount = 0;
                }
                ++colorCount;
                if(maxCount < colorCount) {
                    argb = pixel;
                    maxCount = colorCount;
                }
                colorMap.put(pixel, colorCount);
            }
        }

        // The swatch population is the number of distinct colors, not the winning color's count.
        // An empty bitmap gives color 0 and population 0.
        return new Palette.Swatch(argb, colorMap.size());

    }
    public static Palette.Swatch getAverageColorRGB(Bitmap bitmap) {
        return getAverageColorRGB(bitmap, false);
    }


    public static Palette.Swatch getAverageColorRGB(Bitmap bitmap , boolean isDarkMode) {

        int color;
        int red;
        int green;
        int blue;


        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixels = width * height;
        int pixel;

        int colorSum = 0;
        int redSum = 0;
        int greenSum = 0;
        int blueSum = 0;
        for(int row = 0 ; row < width; ++row) {
            for(int col = 0 ; col < height; ++col) {
                pixel = bitmap.getPixel(row, col);
                // A pixel value of 0 (fully transparent black) is left out of both the sums and
                // the divisor, so transparent margins do not darken the average.
                if(pixel == 0) {
                    pixels--; 
                } else { 
                    colorSum += pixel;
                    redSum += Color.red(pixel);
                    greenSum += Color.green(pixel);
                    blueSum += Color.blue(pixel);
                }  
            }
        }
        // A bitmap with no counted pixels averages to black.
        if(pixels == 0) {
            pixels = 1;
        }
        // Integer division truncates each channel. Alpha is not averaged, because Color.rgb builds
        // an opaque color.
        red = redSum / pixels;
        green = greenSum / pixels;
        blue = blueSum / pixels;
        if(isDarkMode) {
            // In dark mode a very bright average, with channels summing above 630, is dimmed by 20
            // per channel; for example 220, 215, 210 (sum 645) becomes 200, 195, 190.
            if(red + green + blue > 630) {
                red -= 20;
                green -= 20;
                blue -= 20;
            }
        }

        color = Color.rgb(red, green, blue);
        // The population is colorSum, the running sum of the packed pixel ints, rather than a
        // pixel count.
        return new Palette.Swatch(color, colorSum);
    }

}
