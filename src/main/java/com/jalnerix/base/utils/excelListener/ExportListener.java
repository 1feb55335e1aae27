/*
 * Validates rows read by EasyExcel against a list of FmColumn definitions and sorts them into
 * success and error lists. The reader calls invokeHeadMap for the header, which checks only the
 * column count, then invoke for each row, a map from column index to cell text. Each cell is
 * checked by position against the column at the same index for required, length, numeric or date
 * rules. Failures append text under key 500 of the row map, and numeric and date cells are
 * rewritten as normalized text. getDataVo reports either the header failure or both row lists.
 */
package com.jalnerix.base.utils.excelListener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.jalnerix.base.model.FmColumn;
import com.jalnerix.base.vo.ShowDataVo;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.logging.log4j.util.Strings;

public class ExportListener extends AnalysisEventListener<Map<Integer,String>> {

    private List<Map<Integer,String>> success = new ArrayList<>();
    private List<Map<Integer,String>> error = new ArrayList<>();
    private ShowDataVo showDataVo = new ShowDataVo();
    private List<FmColumn> tFormColumnList;
    /**
     * Per-row validity shared across invoke calls; any failed check sets it false, and it is reset
     * to true once the row is filed as an error, so each row starts valid.
     */
    private boolean flag = true;
    /**
     * Set on a header column-count mismatch and never cleared; getDataVo then returns failure
     * instead of the rows.
     */
    private boolean errorMessage;

    public ExportListener(List<FmColumn> tFormColumnList){
        this.tFormColumnList = tFormColumnList;
    }

    /**
     * 表头数据验证
     * @param headMap
     * @param context
     */
    @Override
    public void invokeHeadMap(Map<Integer, String> headMap, AnalysisContext context) {
        // Only the count is compared, not the header texts, so reordered columns pass here.
        if (headMap.size() != tFormColumnList.size()){
            errorMessage = true;
        }
    }

    @Override
    public void invoke(Map<Integer,String> map, AnalysisContext analysisContext) {
        // Column i of tFormColumnList validates cell i, so the list must follow the sheet's column
        // order.
        for (int i = 0; i < tFormColumnList.size(); i++){
            // 获取字段类型
            String columnType = tFormColumnList.get(i).getColumnDbType();
            // 获取字段长度
            Integer columnLength = tFormColumnList.get(i).getColumnLength();
            // 获取字段描述
            String columnMean = tFormColumnList.get(i).getColumnMean();
            // 获取是否非空
            String required =  tFormColumnList.get(i).getRequired();
            // A missing required value appends a message and marks the row as an error.
            if ("true".equals(required) && Strings.isEmpty(map.get(i))){
                // Key 500 collects this row's messages; each check appends to earlier text rather
                // than replacing it.
                flag = false;
                if (Strings.isNotBlank(map.get(500))){
                    map.put(500,map.get(500) + columnMean + "不能为空");
                }else {
                    map.put(500,columnMean + "不能为空; ");
                }
            }
            // The type match is case-sensitive (types are stored in upper case). Any other type
            // skips the checks.
            switch (columnType){
                // 字符串类型，校验字段长度
                case"VARCHAR":
                    if (Strings.isNotEmpty(map.get(i)) && map.get(i).length() > columnLength){
                        // A VARCHAR column of length 10 holding a 12-character value records a
                        // message naming 10 and 12 and fails the row.
                        flag = false;
                        if (Strings.isNotBlank(map.get(500))){
                            map.put(500,map.get(500) + "[" + columnMean + "]不能超过[" + columnLength + "]位，实际为[" + map.get(i).length() + "]位; ");
                        }else {
                            map.put(500,"[" + columnMean + "]不能超过[" + columnLength + "]位，实际为[" + map.get(i).length() + "]位; ");
                        }
                    }
                    break;
                // 数字类型，验证字段长度和数据类型
                case"INT":
                case"FLOAT":
                case"DOUBLE":
                case"BIGINT":
                case"TINYINT":
                    if (Objects.nonNull(columnLength)){
                        // The raw text is measured before normalization, so "-1.5" counts as 4
                        // characters.
                        if (map.get(i) != null && map.get(i).length() > columnLength){
                            flag = false;
                            if (Strings.isNotBlank(map.get(500))){
                                map.put(500,map.get(500) + "[" + columnMean + "]不能超过[" + columnLength + "]位，实际为[" + map.get(i).length() + "]位; ");
                            }else {
                                map.put(500,"[" + columnMean + "]不能超过[" + columnLength + "]位，实际为[" + map.get(i).length() + "]位; ");
                            }
                        }
                    }
                    try {
                        // A parsable value is stored back as Double text, so "12" becomes "12.0";
                        // an empty cell or non-numeric text makes Double.valueOf throw, and that
                        // is recorded as a failure.
                        Double double1 = Double.valueOf(map.get(i));
                        String s = double1.toString();
                        map.put(i,s);
                    }catch (Exception e){
                        flag = false;
                        if (Strings.isNotBlank(map.get(500))){
                            map.put(500,map.get(500) + map.get(i) + "不是数字格式； ");
                        }else {
                            map.put(500,"不是数字格式； ");
                        }
                    }
                    break;
                // Matching is case-sensitive, so only lower-case "datetime" gets the date check.
                case "datetime":
                    // A null or empty result marks failure; otherwise the cell is replaced by the
                    // reformatted date.
                    String date = parseDate(map.get(i));
                    if (Strings.isEmpty(date)){
                        flag = false;
                        if (Strings.isNotBlank(map.get(500))){
                            map.put(500,map.get(500) + map.get(i) + "日期格式不正确; ");
                        }else {
                            map.put(500,map.get(i) + "日期格式不正确; ");
                        }
                    }else {
                        map.put(i,date);
                    }
                    break;
            }
        }
        if (flag){
            // Each row goes to exactly one list, and error rows carry their messages under key
            // 500.
            success.add(map);
        }else {
            error.add(map);
            flag = true;
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {

    }

    /**
     * Returns failure on a header mismatch; otherwise it fills showDataVo with both row lists and
     * returns success with an empty message and showDataVo as the data table.
     */
    public ReturnMsg getDataVo(){
        Return msg = new Return();
        if (errorMessage){
            return msg.setFailMsg("excel格式错误,请按照下载模板导入").msg();
        }
        showDataVo.setSuccessData(success);
        showDataVo.setErrorData(error);
        return msg.setSuccessMsg("").setDataTable(showDataVo).msg();
    }

    private static String[] parsePatterns = {
            "yyyy-MM-dd", "yyyy年MM月dd日", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyyMMdd" };
    /**
     * Parses with the "yyyy-MM-dd HH:mm:ss" pattern through DateUtils.string2Date and formats the
     * result back with date2String; null input or any exception returns null, which invoke reports
     * as a bad date.
     */
    public static String parseDate(String sDate) {
        if (sDate == null) {
            return null;
        }

        try {
            return DateUtils.date2String(DateUtils.string2Date(sDate, "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception ex) {
            return null;
        }
    }
}
