/*
 * Reads the first sheet of a workbook into header-keyed maps, and writes header-plus-row tables
 * either to an HTTP response or to a file. Reading takes row 0 as the header, and writing picks
 * each row's values in the order of fields.
 */
package com.jalnerix.base.utils;

import com.alibaba.excel.EasyExcel;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Excel读写：首行为表头
 */
public class EasyExcelUtil {

	/**
	 * 读取第一个sheet，每行转成 表头 -> 单元格值 的map
	 */
	public static List<Map<String, Object>> readExcel(InputStream in) {
		// With headRowNumber(0) the header row is returned as data too, so it can serve as the
		// keys below.
		List<Map<Integer, String>> rows = EasyExcel.read(in).sheet().headRowNumber(0).doReadSync();
		List<Map<String, Object>> result = new ArrayList<>();
		if (rows.isEmpty()) {
			return result;
		}
		Map<Integer, String> head = rows.get(0);
		// Cells are matched to headers by column index, and a column missing in a row gives null.
		// For head {0:name,1:age} and row {0:Li}, the map is {name=Li, age=null}.
		for (Map<Integer, String> row : rows.subList(1, rows.size())) {
			Map<String, Object> map = new LinkedHashMap<>();
			head.forEach((i, name) -> {
				// Columns with no header cell are left out, so their cells are dropped.
				if (name != null) {
					map.put(name, row.get(i));
				}
			});
			result.add(map);
		}
		return result;
	}

	/**
	 * 写出表头head与数据rows（按fields取值）；response不为空时写到响应，否则写到文件filePath
	 */
	public static void writeExcel(HttpServletResponse response, String filePath, String sheetName, List<String> head,
			List<String> fields, List<Map<String, Object>> rows) {
		List<List<String>> headList = new ArrayList<>();
		if (head != null) {
			// Each header becomes its own one-element list, which is the single-level header form
			// the writer takes.
			head.forEach(h -> headList.add(Collections.singletonList(h)));
		}
		List<List<Object>> data = new ArrayList<>();
		if (rows != null && fields != null) {
			for (Map<String, Object> row : rows) {
				List<Object> line = new ArrayList<>();
				// Cells follow the order of fields, and a field absent from a row gives an empty
				// cell.
				fields.forEach(f -> line.add(row.get(f)));
				data.add(line);
			}
		}
		// The file path is used only when response is null, and an IOException from
		// getOutputStream is wrapped as an unchecked error.
		try {
			(response == null ? EasyExcel.write(filePath) : EasyExcel.write(response.getOutputStream()))
					.head(headList).sheet(sheetName).doWrite(data);
		} catch (IOException e) {
			throw new IllegalStateException("写出Excel失败", e);
		}
	}
}
