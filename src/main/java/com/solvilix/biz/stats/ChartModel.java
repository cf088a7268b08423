/*
 * Serializable holder for chart points and optional target points, with a flag that marks the
 * chart as columnar once target data is supplied.
 */
package com.solvilix.biz.stats;

import java.io.Serializable;
import java.util.List;

public class ChartModel implements Serializable {

	private List<ChartData> data;
	private List<ChartData> targetData;
	private boolean isColumnarStatus = false;//是否柱形图状态

	public List<ChartData> getData() {
		return data;
	}

	public List<ChartData> getTargetData() {
		return targetData;
	}
	public boolean isColumnarStatus() {
		return isColumnarStatus;
	}

	public void setData(List<ChartData> data) {
		this.data = data;
	}

	/**
	 * A non-empty list turns the columnar flag on; nothing resets it, so a later null or empty
	 * list leaves it true.
	 */
	public void setTargetData(List<ChartData> data) {
		if(data!=null&&data.size()>0){
			this.isColumnarStatus = true;
		}
		this.targetData = data;
	}

	public static class ChartData implements Serializable {
		public String date;
		public int value;
	}
}
