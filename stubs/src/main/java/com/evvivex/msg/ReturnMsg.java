// Stand-in for the in-house framework com.evvivex (not the real one): the result of a service call.
package com.evvivex.msg;

import com.evvivex.context.ThreadLocalContext;
import com.evvivex.context.pojo.PageCount;
import com.evvivex.msg.pojo.Message;
import com.evvivex.utils.JsonUtils;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What services return and RequestUtils.return2Json writes. Success unless a failure was recorded.
 * The data table and data list keep the Java objects that were put in; they become JSON only when
 * the reply is written, in this shape:
 * {"flag":"success"|"fail","msg":[{"code":..,"text":..}],"dataTable":{..},"dataList":[..],"total":n}
 */
public class ReturnMsg {

    protected boolean successflag = true;
    protected final List<Message> msgList = new ArrayList<>();
    protected final List<Message> dtildMsg = new ArrayList<>();
    protected final Map<String, Object> dataTable = new LinkedHashMap<>();
    protected List<?> dataList = new ArrayList<>();
    protected String[] includes;
    protected Long total;

    public boolean isSuccessflag() {
        return successflag;
    }

    /** The live data table: entries put here are part of the reply. */
    public Map<String, Object> getDataTable() {
        return dataTable;
    }

    /** One data-table entry as the given class, converted through JSON when it is not one yet. */
    public <T> T getDataTable(String key, Class<T> cls) {
        return JsonUtils.convert(dataTable.get(key), cls);
    }

    /** The data list as the given class; elements of another type are converted through JSON. */
    public <T> List<T> getDataList(Class<T> cls) {
        List<T> out = new ArrayList<>();
        for (Object o : dataList) {
            out.add(JsonUtils.convert(o, cls));
        }
        return out;
    }

    public List<Message> getMsgList() {
        return msgList;
    }

    /** Detail messages (for example of the parts of an import); written after the main messages. */
    public List<Message> getDtildMsg() {
        return dtildMsg;
    }

    /** The row count the reply reports: the paged query's total, else the size of the data list. */
    public long total() {
        if (total != null) {
            return total;
        }
        PageCount page = ThreadLocalContext.get().getPageCount();
        return page.isCounted() ? page.getTotal() : dataList.size();
    }

    /** The reply as written to JSON (also used when a controller returns a ReturnMsg itself). */
    @JsonValue
    public Map<String, Object> toReply() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("flag", successflag ? "success" : "fail");
        List<Message> all = new ArrayList<>(msgList);
        all.addAll(dtildMsg);
        reply.put("msg", all);
        reply.put("dataTable", dataTable);
        reply.put("dataList", includes == null ? dataList : onlyIncludes());
        reply.put("total", total());
        return reply;
    }

    private List<Map<String, Object>> onlyIncludes() {
        List<String> keep = Arrays.asList(includes);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : dataList) {
            Map<String, Object> row = new LinkedHashMap<>();
            JsonUtils.json2Map(JsonUtils.toJson(o)).forEach((k, v) -> {
                if (keep.contains(k)) {
                    row.put(k, v);
                }
            });
            rows.add(row);
        }
        return rows;
    }

    @Override
    public String toString() {
        try {
            return JsonUtils.toJson(this);
        } catch (RuntimeException e) {
            return "ReturnMsg{flag=" + (successflag ? "success" : "fail") + ", msg=" + msgList + "}";
        }
    }
}
