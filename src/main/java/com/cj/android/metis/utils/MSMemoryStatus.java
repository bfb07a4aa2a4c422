package com.cj.android.metis.utils;

import android.os.Environment;
import android.os.StatFs;

import com.cj.android.metis.log.MSMetisLog;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 메모리 상태를 확인하는 유틸.<br> 
 * 외부 메모리/내부 메모리의 가용량, 전체 크기등의 정보를 제공함.
 */

public class MSMemoryStatus {
	private static final String TAG = "MSMemoryStatus";
	static final int ERROR = -1;

	/**
	 * 외부 메모리가 사용가능한 상태인지 체크.
	 * @return
	 */
	public static boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 사용가능한 내부 메모리용량 얻음.
	 * @return long
	 */
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize, availableBlocks;
		availableBlocks = stat.getAvailableBlocks();
		blockSize = stat.getBlockSize();
		return availableBlocks * blockSize;
	}

	/**
	 * 내부 메모리 전체용량 얻음.
	 * @return long
	 */
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize, totalBlocks;
		totalBlocks = stat.getBlockCount();
		blockSize = stat.getBlockSize();
		return totalBlocks * blockSize;
	}

	/**
	 * 사용가능한 외부 메모리용량 얻음.
	 * @return long
	 */
	public static long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize, availableBlocks;
			availableBlocks = stat.getAvailableBlocks();
			blockSize = stat.getBlockSize();
			return availableBlocks * blockSize;
		} else {
			return ERROR;
		}
	}

	/**
	 * 외부 메모리 전체용량 얻음.
	 * @return long
	 */
	public static long getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize, totalBlocks;
			totalBlocks = stat.getBlockCount();
			blockSize = stat.getBlockSize();
			return totalBlocks * blockSize;
		} else {
			return ERROR;
		}
	}

	/**
	 * 바이트 합수에 따른 KB, MB, GB 파일 사이즈 구하기
	 * 
	 * @param byteSize
	 * @return
	 */
	public static String formatSize(double byteSize) {
		String suffix = "B";
		double BASE = 1000;

		if (byteSize >= BASE) {
			suffix = "K" + "B";
			byteSize /= BASE;
			if (byteSize >= BASE) {
				suffix = "M" + "B";
				byteSize /= BASE;
			}
			if (byteSize >= BASE) {
				suffix = "G" + "B";
				byteSize /= BASE;
			}
		}

		DecimalFormat format = new DecimalFormat(".#");

		return format.format(byteSize) + suffix;
	}

	/**
	 * 해당 String으로 path가 존재하는지 체크.<br>
	 * folder, file 구분안함.
	 * @param filePath
	 * @return boolean
	 */
	public static boolean isExist(String filePath) {
		try {
			File file = new File(filePath);
			return file.exists();
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 해당 String의 폴더 생성.<br>
	 * @param filePath
	 * @return boolean
	 */
	public static boolean isMakeExist(String filePath) {
		try {
			File file = new File(filePath);
			if (file.exists() == false) {
				if (file.mkdirs()) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
			return false;
		}
	}
}
