/*
 * Declares edit, delete and query operations on JkInterfaceInfo records, each returning ReturnMsg.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.model.JkInterfaceInfo;
import com.evvivex.msg.ReturnMsg;

public interface JkInterfaceService {
	
	ReturnMsg editJk(JkInterfaceInfo jk);
	
	/**
	 * Takes the items to delete as one String.
	 */
	ReturnMsg delJk(String jkDelList);
	
	ReturnMsg queryJk(JkInterfaceInfo jk);

}
