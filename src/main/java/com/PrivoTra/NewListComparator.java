/*
 * Orders animations by type, highest first; equal types compare as 0.
 */
package com.PrivoTra;

import java.util.Comparator;

public class NewListComparator implements Comparator<HouseAnimationDraw> {

	public int compare(HouseAnimationDraw lhs, HouseAnimationDraw rhs) {
		return lhs.type<rhs.type?1:(lhs.type==rhs.type?0:-1);
	}
}
