/*
 * Turns a string into base-62 text and back by mixing each group of four 16-bit characters with a
 * 16-round keyed function. encode packs two characters into each of two 32-bit values, runs
 * HOYA_ENC_ROUND and writes both results as six digits each through encrypt_block. decode reads
 * 12-character blocks with decrypt_block, undoes the mixing with HOYA_DEC_ROUND and unpacks the
 * characters. Both directions share the key K and the digit tables, and IntRef carries the pair
 * through the rounds.
 */
package com.fenretra.core.crypto;

public class HOYA {

	/**
	 * Writes num as exactly six base-62 digits, least significant first; 62^6 is about 5.7e10,
	 * above 2^32, so any unsigned 32-bit value fits. Example: 63 gives digits 1, 1, 0, 0, 0, 0,
	 * written as "110000".
	 */
	static void encrypt_block(int num, StringBuilder sb) {
	    int i;
	    long i_num = toLongValue(num);
	    for(i = 0; i < (int)(5+1); i++) {
	        int map_index = (int)(i_num % str_map_len);
	        sb.append(str_map.charAt(map_index));
	        i_num /= str_map_len;
	    }
	}

	/**
	 * The index works out to str_offset + i with i running from 5 down to 0, so the sixth
	 * character is the most significant digit, matching the order encrypt_block writes.
	 */
	static int decrypt_block(String str, int str_offset) {
	    int i;
	    long u32_value = toLongValue(0);
	    for(i = (5); i > -1; i--) {
	    	u32_value = u32_value * str_map_len + str_map_dec[str.charAt((i+1)+str_offset-1)];
	    }   
	    return toUInt32Value(u32_value); 
	}

	static void HOYA_ENC_ROUND(IntRef intRef) {
	    int y = intRef.getY(); 
	    int z = intRef.getZ();
	    long u32_y = toLongValue(y);
	    long u32_z = toLongValue(z);
	    int n = 16;
	    long u32_delta = 0; /* grows by 0x9E3779B9 each round */
	    while (n-->0) { 
	    	u32_y += ((u32_z ^ u32_delta) & 0xffffffffL) + ((u32_z >>> 5 & 0xffffffffL) ^ (u32_z << 4 & 0xffffffffL)) + K[(int)(u32_delta & 3)];
	    	u32_y = u32_y & 0xffffffffL;
	    	// Subtracting 0x61C88647 modulo 2^32 adds 0x9E3779B9, because the two sum to 2^32;
	    	// after 16 rounds delta equals the starting value HOYA_DEC_ROUND computes.
	    	u32_delta = (u32_delta - 0x61C88647) & 0xffffffffL;
	    	u32_z += ((u32_y ^ u32_delta) & 0xffffffffL) + ((u32_y >>> 5 & 0xffffffffL) ^ (u32_y << 4 & 0xffffffffL)) + K[(int)(u32_delta >> 11 & 3)];
	    	u32_z = u32_z & 0xffffffffL;
	    } 
	    intRef.save(toUInt32Value(u32_y), toUInt32Value(u32_z));
	}

	/**
	 * decode puts encode's y into z here and encode's z into y, so the first subtraction undoes
	 * encode's last z step (same delta, key word from delta >> 11). Delta then steps back, and the
	 * second subtraction undoes the y step with key word delta & 3.
	 */
	static void HOYA_DEC_ROUND(IntRef intRef) {
	    int y = intRef.getY(); 
	    int z = intRef.getZ();
	    long u32_y = toLongValue(y);
	    long u32_z = toLongValue(z);
	    int cnt = 16;
	    long u32_delta = (0x9E3779B9L * cnt) & 0xffffffffL;
	    while (cnt-- > 0) {
	            u32_y -= ((u32_z ^ u32_delta) & 0xffffffffL) + ((u32_z >>> 5 & 0xffffffffL) ^ (u32_z << 4 & 0xffffffffL)) + K[(int)(u32_delta >> 11 & 3)];
	            u32_y = u32_y & 0xffffffffL;
	            u32_delta = (u32_delta - 0x9E3779B9) & 0xffffffffL;
	            u32_z = u32_z - (((u32_y ^ u32_delta) & 0xffffffffL) + ((u32_y << 4 & 0xffffffffL) ^ (u32_y >>> 5 & 0xffffffffL)) + K[(int)(u32_delta & 3)]);
	            u32_z = u32_z & 0xffffffffL;
	    }
	    intRef.save(toUInt32Value(u32_y), toUInt32Value(u32_z));
	}

	/* string to base-62 encoded string */
	public static String encode(String str) {
		
		int i;
	
		StringBuilder sb = new StringBuilder((str.length()+1)/2*6);
		// Three padding spaces make the group count (length + 3) / 4, which covers every
		// character. Example: "AACC1122a" has 9 characters, becomes 12, and gives 3 groups and 36
		// output characters; decoding keeps the three spaces.
		String tmp_str = str + "   "; 
		
		IntRef intRef = new IntRef();
		
		for(i=0; i<(tmp_str.length()/4); i++ )
		{	
			int temp = i*4;
			long u32_y = (((long)(tmp_str.charAt(temp+0))<<16)+ (long)(tmp_str.charAt(temp+1)));
			long u32_z = (((long)(tmp_str.charAt(temp+2))<<16)+ (long)(tmp_str.charAt(temp+3)));
			
			intRef.save(toUInt32Value(u32_y), toUInt32Value(u32_z));
			
			HOYA_ENC_ROUND(intRef);
			
			u32_y = intRef.getY();
			u32_z = intRef.getZ();
			
			encrypt_block(toUInt32Value(u32_y), sb);
			encrypt_block(toUInt32Value(u32_z), sb);
		}
	
		return sb.toString();    
	}

	/* base-62 encoded string to original string */
	public static String decode(String str) {
	    int i;
	    int block_size;
	    int str_offset; 
	    int str_len = str.length();
	    StringBuilder sb = new StringBuilder(str.length()/12*4); 

	    /* two blocks of 6 base-62 characters */
	    block_size = 12;

	    IntRef intRef = new IntRef();
	    
	    for (i = 0; i < (str_len/block_size); i++) {
	        long u32_y, u32_z;
	        // The first six characters hold encode's y but are read into z, which is the swapped
	        // order HOYA_DEC_ROUND expects; only whole 12-character blocks are read.
	        str_offset  = i*block_size;

	        /* base-62 to 32-bit values */

	        u32_z = decrypt_block(str, str_offset + 0);
	        u32_y = decrypt_block(str, str_offset + 6);
	        
	        intRef.save(toUInt32Value(u32_y), toUInt32Value(u32_z));
	        HOYA_DEC_ROUND(intRef);
	        u32_y = intRef.getY();
	        u32_z = intRef.getZ();
	        
	        sb.append((char)(u32_z >>> 16));
	        sb.append((char)(u32_z & 0xFFFF));
	        sb.append((char)(u32_y >>> 16));
	        sb.append((char)(u32_y & 0xFFFF));
	    }
	    
	    return sb.toString();
	}

	public static void main(String[] args) {
		String temp = ("AACC1122a");	
		
		temp = encode(temp);
		System.out.println(temp);
		String kor = ("한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 한글사랑나라사랑 *<BR>");
		kor = encode(kor);
		System.out.println(kor);
		temp = decode(temp);
		System.out.println(temp);
		kor = decode(kor);
		System.out.println(kor);
	}
	
	/* cipher key (placeholder values) */
	private static long[] K = {0L, 0L, 0L, 0L};

	/* encode mask : string - base 62 */
	private static String str_map = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final long str_map_len = 62;

	/* decode mask : base 62 - string */
	private static long []str_map_dec = 
	{
	62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 
	62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 
	62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 62, 
	 0,  1,  2,  3,  4,  5,  6,  7,  8,  9, 62, 62, 62, 62, 62, 62, 
	62, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 
	51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 62, 62, 62, 62, 
	62, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 
	25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 62, 62, 62, 62, 62, 
	};
	
	static long toLongValue(int value) {
		long result = Long.valueOf(value) & 0xFFFFFFFFL;
		return result;
	}
	
	/**
	 * The int literal 0xffffffff widens to -1L, so the & keeps every bit; the (int) cast keeps the
	 * low 32 bits, e.g. 4294967295L becomes -1.
	 */
	static int toUInt32Value(long value) {
		int result = (int)(value & 0xffffffff); 
		return result;
	}
		
	private	static final long BITMASK = 0xFFFFFFFFL;
	
	private static class IntRef {
		private int y;
		private int z;
		
		public IntRef() {
			this(0, 0);
		}
		
		public IntRef(int y, int z) {
			this.save(y, z);
		}
		
		public void save(int y, int z) {
			setY(y);
			setZ(z);
		}
		
		public void setY(int y) {
			this.y = y;
		}
		
		public int getY() {
			return y;
		}
		
		public void setZ(int z) {
			this.z = z;
		}
		
		public int getZ() {
			return z;
		}
	}
}
