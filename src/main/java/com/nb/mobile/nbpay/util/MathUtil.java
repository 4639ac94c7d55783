package com.nb.mobile.nbpay.util;

import java.text.NumberFormat;

public class MathUtil {

	/**
	 * 根据横坐标，纵坐标计算角度,坐标点必须要以圆心为参考点
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public static double angle(double x, double y) {
		// x is passed first, so the angle is measured from the positive y axis. (0,1) gives 0 and
		// (1,0) gives 90.
		return Math.toDegrees(Math.atan2(x, y));
	}

	/**
	 * 获得两个坐标点间的距离
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static double distance(double x1, double y1, double x2, double y2) {
		return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
	}
	
	/**
	 * Blank part or "null" gives "0%". At most one decimal is kept: "3","1" gives "33.3%".
	 * Grouping follows the default locale.
	 */
	public static String percentage(String total,String part){
		if (StringUtil.isBlank(part)||"null".equals(part)) return "0%";
		double t = Double.valueOf(total);
		double p = Double.valueOf(part);
		double result = p*100/t;
		NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        String str = nf.format(result);
        return str+"%";
	}
	
	/**
	 * 判断两点距离中点的距离是否在半径内
	 * @param x 中点X坐标
	 * @param y 中点Y坐标
	 * @param r 半径
	 * @return
	 */
	public static boolean isWithinRadius(float x,float y,float r ,float pointX,float pointY){
		// Strictly less, so a point exactly on the circle is outside.
		return Math.sqrt((x-pointX)*(x-pointX)+(y-pointY)*(y-pointY))<r;
	}
	
	/**
	 * 获取差值的百分比
	 * @param totalNum
	 * @param part
	 * @return
	 */
	public static String percentageOfDifference(String totalNum,String part){
		// "200","50" gives 150 of 200, that is "75%".
		if (StringUtil.isBlank(part)||"null".equals(part)) return "0%";
		int n = Integer.parseInt(totalNum)-Integer.parseInt(part);
		return percentage(totalNum,String.valueOf(n));
	}
}
