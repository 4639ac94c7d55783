/*
 * Encodes a bitmap to PNG bytes in memory, optionally recycling it.
 */
package com.nb.mobile.nbpay.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	
	public static byte[] toPngBytes(Bitmap bmp, boolean recycle){
		ByteArrayOutputStream output = new ByteArrayOutputStream(); 
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
    	// Runs only after compress has read the pixels; with true, the caller can no longer use
    	// the bitmap.
    	if (recycle) {
    		bmp.recycle();
    	}
    	byte[] bytes = output.toByteArray();
    	try{
    		output.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return bytes;
	}
}
