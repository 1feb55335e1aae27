package com.jalnerix.base.param;

import lombok.Data;

/**
 * ClassName:GroupSortReqParam.java
 * 修改组合排序信息需要用到的数据
 *
 */
@Data
public class GroupSortReqParam {
	private String  currentId;		//当前组合ID
	/**
	 * The orders are primitive ints, so an order left out of the request stays 0, never null.
	 */
	private int  currentOrder;		//当前组合排序
	private String  currentType;	//当前组合类型
	private String  resultId;		//被排序的组合ID
	private int  resultOrder;		//被排序的组合排序
	private String  resultType;		//被排序的组合类型
}
