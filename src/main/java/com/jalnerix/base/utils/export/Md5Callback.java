/*
 * Fingerprints a model row by appending the values of its mapped fields, skipping the listed key
 * and audit columns and any value StrUtils.isNull rejects. It stores the MD5 of that string as the
 * "md5" other-property, which EqualsUtil compares.
 */
package com.jalnerix.base.utils.export;

import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.callback.RowCallback;
import com.evvivex.repository.core.utils.ModelFieldCache;
import com.evvivex.utils.ClassUtils;
import com.evvivex.utils.CodecUtils;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class Md5Callback<T extends AbsModel> implements RowCallback<T> {
    /**
     * The list is static, and the first constructor call fills it; later instances see it already
     * filled.
     */
    private static final List<String> baseClmList = new ArrayList<>();
    public Md5Callback(){
        if(baseClmList.isEmpty()){
            baseClmList.add("serno");
            baseClmList.add("crt_user");
            baseClmList.add("crt_date");
            baseClmList.add("mdf_user");
            baseClmList.add("mdf_date");
            baseClmList.add("mdf_date");
            baseClmList.add("rn");
        }
    }
    @Override
    public void callback(T t, List<? extends T> list, int i) {
        List<Field> mapper = ModelFieldCache.getInstance().getFieldMapper(t.getClass());
        StringBuffer sb = new StringBuffer();
        for(Field aField : mapper){
            if(baseClmList.contains(aField.column())) continue;
            Object value = ClassUtils.getProperty(t, aField.property());
            if(StrUtils.isNull(value)) continue;
            // Values are joined with no separator, so "ab" followed by "c" contributes "abc".
            sb.append(value);
        }
        t.putOtherProperty("md5", CodecUtils.md5(sb.toString()));
    }
}
