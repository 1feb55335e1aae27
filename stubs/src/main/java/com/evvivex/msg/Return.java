// Stand-in for the in-house framework com.evvivex (not the real one): builder of a service result.
package com.evvivex.msg;

import com.evvivex.context.ThreadLocalContext;
import com.evvivex.context.pojo.PageCount;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.pojo.Message;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import org.springframework.beans.BeanUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collects the messages and data of one result; msg() hands it out as a ReturnMsg (the same
 * object, so later changes stay visible). Success is the default; any setFailMsg makes it a
 * failure for good. Messages given as plain text get the code "success", "fail" or "warn".
 */
public class Return extends ReturnMsg {

    public Return setFailMsg(String text) {
        return setFailMsg(new Message("fail", text));
    }

    public Return setFailMsg(Message message) {
        successflag = false;
        msgList.add(message);
        return this;
    }

    public Return setFailMsg(List<Message> messages) {
        successflag = false;
        if (messages != null) {
            msgList.addAll(messages);
        }
        return this;
    }

    public Return setSuccessMsg(String text) {
        return setSuccessMsg(new Message("success", text));
    }

    public Return setSuccessMsg(Message message) {
        msgList.add(message);
        return this;
    }

    /** A notice that does not make the result a failure. */
    public Return setWarnMsg(String text) {
        msgList.add(new Message("warn", text));
        return this;
    }

    /**
     * Adds to the data table: a Map adds its entries, a bean its properties under their JSON names
     * (values stay Java objects), an array or collection each of its elements in turn, a text
     * holding a JSON object that object's entries; null and other plain values (text, numbers,
     * dates) add nothing.
     */
    public Return setDataTable(Object... values) {
        if (values != null) {
            for (Object v : values) {
                addToDataTable(v);
            }
        }
        return this;
    }

    private void addToDataTable(Object v) {
        if (v == null) {
            return;
        }
        if (v instanceof Map) {
            ((Map<?, ?>) v).forEach((k, x) -> dataTable.put(String.valueOf(k), x));
        } else if (v instanceof Collection) {
            ((Collection<?>) v).forEach(this::addToDataTable);
        } else if (v.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(v); i++) {
                addToDataTable(Array.get(v, i));
            }
        } else if (v instanceof CharSequence && v.toString().trim().startsWith("{")) {
            dataTable.putAll(JsonUtils.json2Map(v.toString()));
        } else if (BeanUtils.isSimpleValueType(v.getClass())) {
            Ulog.warn("setDataTable ignores a plain value (" + v.getClass().getSimpleName() + "); give a map or a bean");
        } else {
            dataTable.putAll(JsonUtils.properties(v));
        }
    }

    public Return setDataList(List<?> list) {
        return setDataList(list, null);
    }

    public Return setDataList(List<?> list, Class<?> cls) {
        this.dataList = list == null ? new ArrayList<>() : list;
        this.includes = null;
        PageCount page = ThreadLocalContext.get().getPageCount();
        if (page.isCounted()) {
            this.total = page.getTotal();
        }
        return this;
    }

    /** Like setDataList, but each written row holds only the given JSON keys. */
    public Return setDataList4includes(List<?> list, Class<?> cls, String... jsonKeys) {
        setDataList(list, cls);
        this.includes = jsonKeys == null ? new String[0] : jsonKeys;
        return this;
    }

    /** Copies another result into this one: its flag, messages, data table, data list and total. */
    public Return setReturnMsg(ReturnMsg other) {
        if (other == null || other == this) {
            return this;
        }
        successflag = other.successflag;
        msgList.clear();
        msgList.addAll(other.msgList);
        dtildMsg.addAll(other.dtildMsg);
        dataTable.putAll(other.dataTable);
        dataList = other.dataList;
        includes = other.includes;
        total = other.total;
        return this;
    }

    public ReturnMsg msg() {
        return this;
    }

    /**
     * Reads a reply of the same shape that another service sent: "flag" ("success" or "fail"),
     * "msg" (a list of {code, text}, or one text), "dataTable" and "dataList"; a "data" entry goes
     * to the data table when it is an object and to the data list when it is a list.
     */
    @SuppressWarnings("unchecked")
    public static Return wrapperReturn(String json) {
        Return ret = new Return();
        Map<String, Object> map = JsonUtils.json2Map(json);
        Object flag = map.get("flag");
        ret.successflag = flag == null ? Boolean.TRUE.equals(map.get("successflag"))
                : "success".equalsIgnoreCase(StrUtils.trimStr(flag));
        Object msg = map.get("msg");
        if (msg instanceof List) {
            for (Object m : (List<Object>) msg) {
                if (m instanceof Map) {
                    Map<String, Object> mm = (Map<String, Object>) m;
                    Object text = mm.containsKey("text") ? mm.get("text") : mm.get("msgRemark");
                    ret.msgList.add(new Message(StrUtils.trimStr(mm.get("code")), text == null ? null : text.toString()));
                } else if (m != null) {
                    ret.msgList.add(new Message(ret.successflag ? "success" : "fail", m.toString()));
                }
            }
        } else if (!StrUtils.isNull(msg)) {
            ret.msgList.add(new Message(ret.successflag ? "success" : "fail", msg.toString()));
        }
        for (String key : new String[]{"dataTable", "data"}) {
            if (map.get(key) instanceof Map) {
                ret.dataTable.putAll((Map<String, Object>) map.get(key));
            }
        }
        for (String key : new String[]{"dataList", "data"}) {
            if (map.get(key) instanceof List) {
                ret.dataList = (List<Object>) map.get(key);
            }
        }
        if (map.get("total") instanceof Number) {
            ret.total = ((Number) map.get("total")).longValue();
        }
        return ret;
    }
}
