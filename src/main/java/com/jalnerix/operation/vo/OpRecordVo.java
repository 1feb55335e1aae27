/*
 * View object that adds a start and end operation time to the operation record model, read and
 * written as op_time_start and op_time_end in "yyyy-MM-dd HH:mm:ss" form. equals, hashCode and
 * toString look only at these two dates, not at the inherited fields.
 */
package com.jalnerix.operation.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.operation.model.RmsOpRecord;

import java.util.Date;

/**
* 操作记录表视图
*/
public class OpRecordVo extends RmsOpRecord {
    /**
     * 操作时间开始时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("op_time_start")
    private Date opTimeStart;

    /**
     * 操作时间结束时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("op_time_end")
    private Date opTimeEnd;

    public Date getOpTimeStart() {
        return opTimeStart;
    }

    public Date getOpTimeEnd() {
        return opTimeEnd;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("op_time_start")
    public void setOpTimeStart(Date opTimeStart) {
        this.opTimeStart = opTimeStart;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("op_time_end")
    public void setOpTimeEnd(Date opTimeEnd) {
        this.opTimeEnd = opTimeEnd;
    }

	@Override
	public String toString() {
		// Only the two range dates are printed; inherited record fields do not appear.
		return "OpRecordVo(opTimeStart=" + this.getOpTimeStart() + ", opTimeEnd=" + this.getOpTimeEnd() +
")";
	}

    /**
     * A subclass can override this to refuse equality with plain OpRecordVo objects; equals calls
     * it on the other object.
     */
    protected boolean canEqual(Object other) {
        return other instanceof OpRecordVo;
    }

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $opTimeStart = this.getOpTimeStart();
		// A null date contributes 43; with both dates null the result is (1*59+43)*59+43 = 6061.
		result = result * PRIME + ($opTimeStart == null ? 43 : $opTimeStart.hashCode());
		final Object $opTimeEnd = this.getOpTimeEnd();
		result = result * PRIME + ($opTimeEnd == null ? 43 : $opTimeEnd.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof OpRecordVo)) return false;
		final OpRecordVo other = (OpRecordVo) o;
		// Asking the other object as well keeps equals symmetric when one side is a subclass.
		if (!other.canEqual((Object) this)) return false;
		final Object this$opTimeStart = this.getOpTimeStart();
		final Object other$opTimeStart = other.getOpTimeStart();
		if (this$opTimeStart == null ? other$opTimeStart != null : !this$opTimeStart.equals(other$opTimeStart))
			return false;
		final Object this$opTimeEnd = this.getOpTimeEnd();
		final Object other$opTimeEnd = other.getOpTimeEnd();
		if (this$opTimeEnd == null ? other$opTimeEnd != null : !this$opTimeEnd.equals(other$opTimeEnd)) return false;
		return true;
	}
}
