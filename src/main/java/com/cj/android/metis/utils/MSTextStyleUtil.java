/*
 * Static helpers that make a TextView or Button bold through MSBoldUtil or set a Shader on its
 * text Paint.
 */
package com.cj.android.metis.utils;

import android.graphics.Shader;
import android.widget.Button;
import android.widget.TextView;

public class MSTextStyleUtil {
	public static void setBold(TextView textView) {
		MSBoldUtil.setBold(textView);
	}
	public static void setBold(Button button) {
		MSBoldUtil.setBold(button);
	}
	
	/**
	 * Changes the Paint this view draws its text with.
	 */
	public static void setShaderStyle(TextView textView, Shader shader)
	{
		textView.getPaint().setShader(shader);
	}
	public static void setShaderStyle(Button button,  Shader shader)
	{
		button.getPaint().setShader(shader);
	}
}
