package com.cj.android.mnet.video.vr;

import android.content.Context;
import android.opengl.GLES20;

import com.cj.android.metis.log.MSMetisLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * OpenGL helpers of the VR players: shader loading from a raw resource and error checks.
 */
public class OpenglUtil {

	private static final String TAG = "OpenglUtil";

	/**
	 * Compiles the shader source held in the raw resource resId. Returns the shader handle.
	 */
	public static int loadGLShader(Context context, int type, int resId) {
		String code = readRawTextFile(context, resId);
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);

		final int[] compileStatus = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
		if (compileStatus[0] == 0) {
			MSMetisLog.e(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			shader = 0;
		}
		if (shader == 0) {
			throw new RuntimeException("Error creating shader.");
		}
		return shader;
	}

	/**
	 * Throws when the last GL call left an error.
	 */
	public static void checkGLError(String label) {
		int error;
		if ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			MSMetisLog.e(TAG, label + ": glError " + error);
			throw new RuntimeException(label + ": glError " + error);
		}
	}

	private static String readRawTextFile(Context context, int resId) {
		InputStream inputStream = context.getResources().openRawResource(resId);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
			reader.close();
			return sb.toString();
		} catch (IOException e) {
			MSMetisLog.e(TAG, e.getMessage());
		}
		return null;
	}
}
