/*
 * Serves one level of the region tree or the occupation tree at a time. A request with a parent
 * code, or "0" when the code is blank, loads the rows whose pid equals that code and whose
 * data_flag is 1, copies them into DataVo items and returns them in a ReturnMsg. The private
 * helpers walk the same tables in two directions. Upward they follow pid to code until the level
 * reaches 0. Downward they collect children one level per query while the batch's level is below
 * 4. getChildList and hasChild filter an in-memory DataVo list by pid.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.model.SysAddress;
import com.jalnerix.base.model.SysOccupation;
import com.jalnerix.base.param.RegionResParam;
import com.jalnerix.base.param.SysDataReqParam;
import com.jalnerix.base.param.TradeResParam;
import com.jalnerix.base.service.SysDataService;
import com.jalnerix.base.utils.CopyUtil;
import com.jalnerix.base.vo.DataVo;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDataServiceImpl implements SysDataService {

    private static final Logger log = LoggerFactory.getLogger(SysDataServiceImpl.class);

    /**
     * Repository used for every lookup in this class, both single-row and list queries.
     */
    @Autowired
    AbsModelRepository dao;

    /**
     * Returns only the direct children of the given code, not the whole subtree. For example, code
     * "110000" yields the usable rows whose pid is "110000".
     */
    @Override
    public ReturnMsg queryAddress(SysDataReqParam reqParam) {
        Return msg = new Return();
        String searchWord = reqParam.getSearchWord();
        String code = reqParam.getCode();
        RegionResParam addressResParam = new RegionResParam();
        List<SysAddress> sysAddressAll = new ArrayList<>();
        SysAddress sysAddress = new SysAddress();
        // isNotBlank treats null, "" and "   " the same way, so each of them falls back to the
        // top-level rows under pid "0".
        if(StringUtils.isNotBlank(code)) {
            sysAddress.where().addEq(SysAddress.PID, code);
        }else {
            sysAddress.where().addEq(SysAddress.PID, "0");
        }
        sysAddress.where().addEq(SysAddress.DATA_FLAG, 1);
        sysAddressAll = dao.findAll(sysAddress);
        // Converts each entity into a DataVo, so an empty query result gives an empty data list
        // rather than a failure.
        List<DataVo> areaVos = CopyUtil.copyList(sysAddressAll, DataVo::new);
        msg.setDataList(areaVos,DataVo.class);
        return msg.msg();
    }

    /**
     * Collects ancestors nearest-first, with one findOne per step that matches CODE against the
     * current row's pid. Starting from a level 3 row, it adds levels 2, 1 and 0 and then stops
     * because level 0 is not above 0. A level that is not numeric makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void findPaddress(SysAddress sourceAddress,List<SysAddress> goalAddress) {
        SysAddress sysAddress = new SysAddress();
        if(sourceAddress!=null && Integer.parseInt(sourceAddress.getLevel())>0) {
            sysAddress.where().addEq(SysAddress.CODE, sourceAddress.getPid());
            SysAddress address = dao.findOne(sysAddress);
            goalAddress.add(address);
            // If the lookup yields null, that null is appended and the null check ends the
            // recursion.
            findPaddress(address,goalAddress);
        }
    }

    /**
     * Collects descendants breadth-first, using one IN query on pid per level. The first row's
     * level decides for the whole batch. Starting from level 1 rows, it fetches levels 2, 3 and 4,
     * then stops when it sees level 4. An empty batch also stops the walk. Children are not
     * filtered by data_flag.
     */
    private void findSaddress(List<SysAddress> sourceAddress,List<SysAddress> goalAddress) {
        SysAddress sysAddress = new SysAddress();
        if(sourceAddress!=null && sourceAddress.size()>0 && Integer.parseInt(sourceAddress.get(0).getLevel())<4) {
            List<String> codes = sourceAddress.stream().map(e -> e.getCode()).collect(Collectors.toList());
            sysAddress.where().addIn(SysAddress.PID, codes);
            List<SysAddress> address = dao.findAll(sysAddress);
            goalAddress.addAll(address);
            findSaddress(address,goalAddress);
        }
    }

    /**
     * Same one-level lookup as queryAddress, run against occupation rows, with blank codes mapped
     * to pid "0" and only data_flag 1 returned.
     */
    @Override
    public ReturnMsg queryTrade(SysDataReqParam reqParam) {
        Return msg = new Return();
        String searchWord = reqParam.getSearchWord();
        String code = reqParam.getCode();
        TradeResParam tradeResParam = new TradeResParam();
        List<SysOccupation> sysOccupations = new ArrayList<>();
        SysOccupation sysOccupation = new SysOccupation();
        if(StringUtils.isNotBlank(code)) {
            sysOccupation.where().addEq(SysAddress.PID, code);
        }else {
            sysOccupation.where().addEq(SysAddress.PID, "0");
        }
        sysOccupation.where().addEq(SysOccupation.DATA_FLAG, 1);
        sysOccupations = dao.findAll(sysOccupation);
        List<DataVo> areaVos = CopyUtil.copyList(sysOccupations, DataVo::new);
        tradeResParam.setTradeVos(areaVos);
        msg.setDataList(areaVos,DataVo.class);
        return msg.msg();
    }

    /**
     * Ancestor walk over occupation rows with the same rules as findPaddress: nearest parent
     * first, stopping at level 0.
     */
    private void findPTrade(SysOccupation sourceAddress,List<SysOccupation> goalAddress) {
        SysOccupation sysAddress = new SysOccupation();
        if(sourceAddress!=null && Integer.parseInt(sourceAddress.getLevel())>0) {
            sysAddress.where().addEq(SysAddress.CODE, sourceAddress.getPid());
            SysOccupation address = dao.findOne(sysAddress);
            goalAddress.add(address);
            findPTrade(address,goalAddress);
        }
    }

    /**
     * Descendant walk over occupation rows with the same level-4 limit and one IN query per level
     * as findSaddress.
     */
    private void findSTrade(List<SysOccupation> sourceAddress,List<SysOccupation> goalAddress) {
        SysOccupation sysAddress = new SysOccupation();
        if(sourceAddress!=null && sourceAddress.size()>0 && Integer.parseInt(sourceAddress.get(0).getLevel())<4) {
            List<String> codes = sourceAddress.stream().map(e -> e.getCode()).collect(Collectors.toList());
            sysAddress.where().addIn(SysAddress.PID, codes);
            List<SysOccupation> address = dao.findAll(sysAddress);
            goalAddress.addAll(address);
            findSTrade(address,goalAddress);
        }
    }

    /**
     * Linear scan that keeps the elements whose pid equals the region's code. Comparing
     * longValue() means two distinct boxed numbers with the same value still match.
     */
    private List<DataVo> getChildList(List<DataVo> list, DataVo region){
        List<DataVo> tlist = new ArrayList<>();
        Iterator<DataVo> it = list.iterator();
        while(it.hasNext()){
            DataVo region1 = it.next();
            if(region1.getPid().longValue() == region.getCode().longValue()){
                tlist.add(region1);
            }
        }
        return tlist;
    }

    /**
     * Reuses the full scan of getChildList. It is true as soon as at least one element's pid
     * equals the region's code.
     */
    private boolean hasChild(List<DataVo> list, DataVo region){
        return getChildList(list,region).size() > 0? true: false ;
    }
}
