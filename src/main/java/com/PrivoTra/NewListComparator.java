package com.PrivoTra;

import java.util.Comparator;

public class NewListComparator implements Comparator<HouseAnimationDraw> {

	/**
	 * Sorts in descending order of type, so a larger type comes first. Equal types compare as 0,
	 * which leaves their order to the sort's stability.
	 */
	public int compare(HouseAnimationDraw lhs, HouseAnimationDraw rhs) {
		int LX=lhs.type;
		int RX=rhs.type;
		return LX<RX?1:(LX==RX?0:-1);
	}
}
