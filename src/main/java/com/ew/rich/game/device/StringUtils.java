/*
 * Static string helpers: random letters and digits, null-tolerant emptiness checks, lenient number
 * parsing, size formatting, masking and copying to the clipboard. The only shared state is the one
 * Random used by randomString; randomChar and randomNumber draw from Math.random instead.
 */
package com.ew.rich.game.device;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.Random;

/**
 * <p>字符串操作工具类</p>
 * 
 */
public final class StringUtils {

    // 随机数生成器
    private static Random random = new Random();

    /**
     * Digits appear twice in this table, so randomString picks any given digit twice as often as
     * any given letter.
     */
    private static char[] charTable = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        .toCharArray();

    /**
     * <p>
     * 获取指定长度的随机字符串<br>
     * {0~9a-zA-Z}
     * 
     * @param length 随机数长度(包含)
     * @return 随机数字符串, 如果长度小于1, 则返回 null
     */
    public static String randomString(int length) {
        // A zero or negative length gives null rather than an empty string, so callers must check
        // for null.
        if (length < 1) {
            return null;
        }

        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            randBuffer[i] = charTable[random.nextInt(charTable.length)];
        }

        return new String(randBuffer);
    }

    public static boolean isEmpty(String str){
        return str ==null || str.length() ==0 || "".equals(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
    
	public static int length(CharSequence c) {
		return c == null ? 0 : c.length();
	}

    /**
     * 格式化文件size为k、m
     */
    public static String formatSize(long size) {
        String formatSize = "";
        if (size < 1024 * 1024) {
            // Rounds to one decimal place: 1536 bytes gives 1.5 * 10 = 15, which rounds to 15 and
            // then gives 1.5K; 3,145,728 bytes gives 3.0M.
            formatSize = Math.round((float) size / 1024 * 10) / 10f + "K";
        } else {
            formatSize = Math.round((float) size / 1024 / 1024 * 10) / 10f + "M";
        }
        return formatSize;
    }
    
    public static long parseLong(String s){
    	long l = 0;
    	try{
    		// Any text that is not a valid number, null included, yields 0, so a 0 result cannot
    		// tell bad input from a real zero.
    		l = Long.parseLong(s);
    	}catch(NumberFormatException e){
    	}
    	return l;
    }
    
    public static int parseInt(String s){
    	int l = 0;
    	try{
    		l = Integer.parseInt(s);
    	}catch(NumberFormatException e){
    	}
    	return l;
    }
    
    /**
     * start is 1-based: mask("abcdef", 2, 3) stars indices 1 to 3 and gives a***ef; a range
     * running past the end throws ArrayIndexOutOfBoundsException.
     */
    public static String mask(String s, int start, int len){
    	char[] c = s.toCharArray();
    	for(int i = 0; i < len; i++){
    		c[start + i - 1] = '*';
    	}
    	return String.valueOf(c);
    }
    
    public static String randomChar(){
    	// A coin flip: a nonzero round picks a digit from 0 to 9, otherwise a lowercase letter
    	// from code 97 ('a') to 122 ('z').
    	if (Math.round(Math.random() * 1) != 0){
    	    return String.valueOf(Math.round(Math.random() * 9));
    	}
    	return String.valueOf((char) Math.round(Math.random() * 25 + 97));
    }
    
    public static String randomNumber(int length){
		if(length < 1 || length > 19){
			throw new IllegalArgumentException("Length: 0 ~ 19");
		}
		
		// The value starts at 10^(length-1) plus a random share of 9 times that, so length 3 gives
		// a number from 100 to 999 with exactly three digits.
		long number = (long)(Math.random() * 9 * Math.pow(10, length - 1)) +(long)Math.pow(10, length -1);
		
		return String.valueOf(number < 0 ? Math.abs(number) : number);
    }
    
    /**
     * 复制内容到剪贴板
     * @param context
     * @param copyText
     */
    public static void copyText(Context context, String copyText) {
    	copyToClipboard(context, null, copyText);
    }

    @SuppressLint("NewApi")
	public static void copyToClipboard(Context context, String label, String text) {
		ClipboardManager clipboard = (ClipboardManager)
				context.getSystemService(Context.CLIPBOARD_SERVICE);
		// A null text is copied as an empty string; the label passed in from copyText is null.
		clipboard.setPrimaryClip(ClipData.newPlainText(label, text == null ? "" : text));
    }
    
    /**
     * 如果s为null,则返回""
     * 
     * @return s
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

}
