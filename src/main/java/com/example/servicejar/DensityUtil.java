/*
 * Converts dp to pixels with the display density, cached in a static field after the first call.
 */
package com.example.servicejar;

import android.content.Context;

public class DensityUtil {  
	private static float density = -1;
	
    //根据手机的分辨率从 dp 的单位 转成为 px(像素)  
    public static int dpToPx(Context context, float dpValue) {
    	// -1 marks the cache as unset; later calls ignore the context passed in.
    	if(density == -1)
    		density = context.getResources().getDisplayMetrics().density;
    	
        // Density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, cast to 21.
        return (int) (dpValue * density + 0.5f);  
    }  
}
