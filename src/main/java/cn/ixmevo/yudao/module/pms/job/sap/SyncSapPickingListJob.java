/*
 * Pulls picking-list heads and items from SAP function ZPMS_006 for each active factory and passes
 * them to the IoT service. execute gets factory codes from factoryCodes and reads the start and
 * end dates from a dictionary. It then submits one task per factory to the PMS thread pool. Each
 * task sets the import parameters, runs the call, maps T_HEAD and T_ITEM rows into VOs and calls
 * processPickingLists. A CountDownLatch sized to the factory count makes execute block until every
 * submitted task has finished.
 */
package cn.ixmevo.yudao.module.pms.job.sap;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.dict.core.DictFrameworkUtils;
import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.job.TenantJob;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsappickinglist.IotSapPickingListMapper;
import cn.ixmevo.yudao.module.pms.sap.SapConnector;
import cn.ixmevo.yudao.module.pms.sap.service.IotSapService;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapPickingListHeadVO;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapPickingListItemVO;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * SAP领料单 同步
 */
@Slf4j
@Component
public class SyncSapPickingListJob implements JobHandler {

    /**
     * Supplies the JCo destination that each pool task fetches for itself before looking up and
     * running ZPMS_006.
     */
    @Autowired
    private SapConnector sapConnector;

    /**
     * Source of the organisation list that factoryCodes filters down to factory codes.
     */
    @Autowired
    private SapOrgApi sapOrgApi;

    @Autowired
    private IotSapPickingListMapper sapPickingListMapper;

    /**
     * Pool that runs one task per factory, so factories are processed concurrently; execute waits
     * on the latch rather than on the pool.
     */
    @Resource(name = "PMS_THREAD_POOL_TASK_EXECUTOR")
    private ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor;


    /**
     * Receives each factory's head and item lists once both have been mapped from the SAP tables.
     */
    @Autowired
    private IotSapService iotSapService;

    /**
     * For each valid factory, calls ZPMS_006 over the configured date range on the PMS pool and
     * syncs picking-list heads and items.
     */
    @Override
    @TenantJob
    public String execute(String param) throws Exception {
        // With no valid factory codes nothing is submitted.
        List<String> factoryCodes = factoryCodes();
        // The latch is sized from this list, so with three codes the latch starts at 3 and three
        // tasks are submitted.
        if (CollUtil.isEmpty(factoryCodes)) {
            // Returns before reading the date range or touching the pool.
            return "No SAP Factory";
        }
        // 定时提取的开始日期、结束日期
        String startTime = DictFrameworkUtils.parseDictDataValue("iot_sap_pickinglist_synctime_range", "开始时间");
        // Both ends of the range come from dictionary labels, and the job stops unless both are
        // non-empty.
        String endTime = DictFrameworkUtils.parseDictDataValue("iot_sap_pickinglist_synctime_range", "结束时间");
        // Both values go to SAP unchanged as plain strings, so their format must already be what
        // ZPMS_006 expects.
        if (StrUtil.isEmpty(startTime) || StrUtil.isEmpty(endTime)) {
            // Nothing has been submitted yet, so no latch or task exists at this point.
            return "No startTime or endTime";
        }
        // 创建计数器 CountDownLatch
        CountDownLatch latch = new CountDownLatch(factoryCodes.size());
        // 遍历当前工厂
        factoryCodes.forEach(factory -> {
            // 通过SAP提供的领料单信息 执行异步任务
            pmsThreadPoolTaskExecutor.execute(() -> {
                // The try spans the whole round trip, from lookup through processPickingLists, so
                // the finally block releases the latch however the task ends.
                try {
                    // Each task asks the connector for its own destination instead of sharing one
                    // object across threads.
                    JCoDestination destination = sapConnector.getDestination();
                    // The function is looked up from the destination's repository each time a task
                    // runs.
                    JCoFunction function = destination.getRepository().getFunction("ZPMS_006");
                    // If the function is not found the task returns early, and the finally block
                    // still counts down.
                    if (ObjUtil.isEmpty(function))
                        return;
                    // Import parameters must be set before execute below; the values are the
                    // task's factory code and the shared start and end strings.
                    JCoParameterList input = function.getImportParameterList();
                    // 工厂
                    input.setValue("I_WERKS", factory);
                    // 起始日期
                    input.setValue("I_DATUM_F", startTime);
                    // 结束日期
                    input.setValue("I_DATUM_T", endTime);
                    // Synchronous call; once it returns, the table parameter list holds the output
                    // rows, and a JCoException raised here goes to the catch block.
                    function.execute(destination);

                    function.getTableParameterList();
                    // Head rows are read from the T_HEAD output table of the call that just ran.
                    JCoTable headTable = function.getTableParameterList().getTable("T_HEAD");
                    // The row count is printed to standard output, not through the class logger.
                    System.out.println(factory + "当前工厂对应的领料单HEAD数量：" + headTable.getNumRows());
                    List<IotSapPickingListHeadVO> pickingListHeads = new ArrayList<>();
                    // With zero rows the loop is skipped and the head list stays empty, which
                    // later stops this factory from being synced.
                    if (headTable != null && headTable.getNumRows() > 0) {
                        // Rows are copied in table order, so the list order matches SAP's order.
                        for (int i = 0; i < headTable.getNumRows(); i++) {
                            // setRow moves the table cursor, and every getter below reads from the
                            // current row, so it must come before the field reads.
                            headTable.setRow(i);
                            // One VO per row; DATUM is converted from a date to LocalDateTime and
                            // every other head field is copied as a string.
                            IotSapPickingListHeadVO pickingListHead = new IotSapPickingListHeadVO();
                            // 工厂
                            pickingListHead.setWERKS(headTable.getString("WERKS"));
                            // 工厂描述
                            pickingListHead.setTXTMD(headTable.getString("TXTMD"));
                            // 领料单
                            pickingListHead.setZLTNO(headTable.getString("ZLTNO"));
                            // 移动类型
                            pickingListHead.setZLLLX(headTable.getString("ZLLLX"));
                            // 凭证日期
                            pickingListHead.setDATUM(LocalDateTimeUtil.of(headTable.getDate("DATUM")));
                            // 项目定义
                            pickingListHead.setPSPID(headTable.getString("PSPID"));
                            // WBS元素
                            pickingListHead.setPOSID(headTable.getString("POSID"));
                            // WBS描述
                            pickingListHead.setPOST1(headTable.getString("POST1"));
                            // ZSSXMB is copied as a plain string, like the neighbouring fields.
                            pickingListHead.setZSSXMB(headTable.getString("ZSSXMB"));
                            // 仓库
                            pickingListHead.setLGOBE(headTable.getString("LGOBE"));
                            // 成本中心
                            pickingListHead.setKOSTL(headTable.getString("KOSTL"));
                            // 成本中心描述
                            pickingListHead.setLTEXT(headTable.getString("LTEXT"));
                            // The list is built locally inside the task, so no other thread
                            // touches it.
                            pickingListHeads.add(pickingListHead);
                        }
                    }

                    // Items come from a separate T_ITEM table and are not grouped under heads
                    // here; each item carries its own WERKS and ZLTNO values.
                    JCoTable itemTable = function.getTableParameterList().getTable("T_ITEM");
                    // Printed to standard output like the head count.
                    System.out.println(factory + "当前工厂对应的领料单ITEM数量：" + itemTable.getNumRows());
                    List<IotSapPickingListItemVO> pickingListItems = new ArrayList<>();
                    // Same guard as for heads: an empty item table leaves the list empty and
                    // blocks the sync for this factory.
                    if (itemTable != null && itemTable.getNumRows() > 0) {
                        for (int i = 0; i < itemTable.getNumRows(); i++) {
                            // Moves the cursor so the string and BigDecimal getters below read
                            // this row.
                            itemTable.setRow(i);
                            // Quantity and amount columns (MENGE, DMBTR, LBKUM, SALK3, VERPR) are
                            // read as BigDecimal; the rest are read as strings.
                            IotSapPickingListItemVO pickingListItem = new IotSapPickingListItemVO();
                            // 工厂
                            pickingListItem.setWERKS(itemTable.getString("WERKS"));
                            // 领料单
                            pickingListItem.setZLTNO(itemTable.getString("ZLTNO"));
                            // 物料
                            pickingListItem.setMATNR(itemTable.getString("MATNR"));
                            // 物料描述
                            pickingListItem.setMAKTX(itemTable.getString("MAKTX"));
                            // 条目数量
                            pickingListItem.setMENGE(itemTable.getBigDecimal("MENGE"));
                            // 基本计量单位
                            pickingListItem.setMEINS(itemTable.getString("MEINS"));
                            // 特殊库存类型标识
                            pickingListItem.setSOBKZ(itemTable.getString("SOBKZ"));
                            // 原因代码
                            pickingListItem.setGRUND(itemTable.getString("GRUND"));
                            // 原因描述
                            pickingListItem.setGRTXT(itemTable.getString("GRTXT"));
                            // 库存地点
                            pickingListItem.setLGORT(itemTable.getString("LGORT"));
                            // 库存地点描述
                            pickingListItem.setLGOBE(itemTable.getString("LGOBE"));
                            // 批次
                            pickingListItem.setCHARG(itemTable.getString("CHARG"));
                            // WERKS_ZR is copied as a plain string.
                            pickingListItem.setWERKS_ZR(itemTable.getString("WERKS_ZR"));
                            // 备注
                            pickingListItem.setBEIZHU(itemTable.getString("BEIZHU"));
                            // 物料凭证号
                            pickingListItem.setMBLNR(itemTable.getString("MBLNR"));
                            // 凭证中的物料凭证年度
                            pickingListItem.setMJAHR(itemTable.getString("MJAHR"));
                            // 物料凭证中的项目
                            pickingListItem.setZEILE(itemTable.getString("ZEILE"));
                            // 本位币中金额
                            pickingListItem.setDMBTR(itemTable.getBigDecimal("DMBTR"));
                            // 货币码
                            pickingListItem.setWAERS(itemTable.getString("WAERS"));
                            // 累计数量
                            pickingListItem.setLBKUM(itemTable.getBigDecimal("LBKUM"));
                            // 本期价值变动值/本币
                            pickingListItem.setSALK3(itemTable.getBigDecimal("SALK3"));
                            // 价格控制标识
                            pickingListItem.setVPRSV(itemTable.getString("VPRSV"));
                            // 本期凭证价格/本币
                            pickingListItem.setVERPR(itemTable.getBigDecimal("VERPR"));
                            // Items are appended in table order, the same way as heads.
                            pickingListItems.add(pickingListItem);
                        }
                    }
                    // A factory is synced only when both heads and items are non-empty; otherwise
                    // nothing is written for it.
                    if (CollUtil.isEmpty(pickingListHeads) || CollUtil.isEmpty(pickingListItems))
                        return;
                    // 同步领料单到IoT系统
                    iotSapService.processPickingLists(factory, pickingListHeads, pickingListItems);
                } catch (JCoException e) {
                    // The exception is rethrown on the pool thread, so it never reaches the caller
                    // of execute.
                    throw new RuntimeException(e);
                } finally {
                    // Placed in finally so the count drops on every path: a normal finish, an
                    // early return or an exception.
                    latch.countDown();
                }
            });
        });
        // Blocks the job thread with no timeout until every task has counted down; with three
        // factories it waits for three countDown calls.
        latch.await();

        // Returns the same text whatever happened in the individual factory tasks.
        return "Picking List Info: T_HEAD T_ITEM";
    }

    /**
     * 获取有效工厂的 {@code code} 集合
     */
    private List<String> factoryCodes() {
        // 拿到全部的工厂系列
        List<SapOrgRespDTO> sapOrgs = sapOrgApi.getSapOrgByType(1);
        // 判空
        if (CollUtil.isEmpty(sapOrgs)) {
            // Callers check with isEmpty, so an empty list means no factories.
            return CollectionUtil.<String>newArrayList();
        }
        // Keeps only orgs whose status is non-null and equals 0, then drops null factory codes.
        List<String> factoryCodes = sapOrgs.stream()
                //有效状态
                .filter(org -> ObjUtil.isNotEmpty(org.getStatus()) && org.getStatus() == 0)
                .map(SapOrgRespDTO::getFactoryCode)
                //结果过滤空值
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // Returns an empty list when every org was filtered out.
        return CollUtil.isEmpty(factoryCodes) ? CollUtil.<String, List<String>>empty(List.class) : factoryCodes;
    }
}
