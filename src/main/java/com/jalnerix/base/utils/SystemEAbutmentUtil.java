package com.jalnerix.base.utils;

import com.evvivex.repository.core.AbsModelRepository;

import java.sql.Timestamp;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 对接外部系统（E通）时的交易日志：每次调用写一行 sys_trade_log。
 */
@Component
public class SystemEAbutmentUtil {

	@Autowired
	private AbsModelRepository dao;

	/**
	 * Inserts the entry as a new row. Callers log the request and then the response with the same
	 * object (same trans_no), so the serno of an earlier insert is cleared first.
	 */
	public void insertSysTradeLog(SysTradeLog sysTradeLog) {
		sysTradeLog.setSerno(null);
		sysTradeLog.setLogDate(new Timestamp(System.currentTimeMillis()));
		dao.save(sysTradeLog);
	}
}
