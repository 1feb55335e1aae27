/*
 * Holds popular trade names alongside the full list of trade entries.
 */
package com.jalnerix.base.param;

import com.jalnerix.base.vo.DataVo;

import java.util.List;

import lombok.Data;

@Data
public class TradeResParam {
    private List<String> popularTrades;
    private List<DataVo> tradeVos;
}
