/*
 * Pulls stock rows from SAP for every factory organization and hands them to one batch processor.
 * execute reads the factory codes, then calls preloadSyncContext once to build a shared context
 * holding the pinged destination, existing stock, departments, storage locations and factories. If
 * there are no codes or the context is not valid, it returns a message early. Factories are then
 * fetched one after another, and each outcome is wrapped in a FactorySyncResult, so one failure
 * does not stop the rest. Rows from successful factories are merged and passed to
 * processSapStockBatch with the same context, and the method returns a summary string.
 */
package cn.ixmevo.yudao.module.pms.job.sap;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstock.IotSapStockMapper;
import cn.ixmevo.yudao.module.pms.sap.SapConnector;
import cn.ixmevo.yudao.module.pms.sap.service.IotSapService;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapStockVO;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class SyncSapStockJob implements JobHandler {

    @Autowired
    private SapConnector sapConnector;

    @Autowired
    private SapOrgApi sapOrgApi;

    @Resource(name = "PMS_THREAD_POOL_TASK_EXECUTOR")
    private ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor;

    // 库存服务
    @Autowired
    private IotSapService iotSapService;

    @Autowired
    private IotSapStockMapper iotSapStockMapper;

    @Autowired
    private DeptApi deptApi;

    /**
     * param is never read. The return value is a human-readable summary built by
     * buildResultMessage, or one of two early-exit messages.
     */
    @Override
    @TenantIgnore
    public String execute(String param) throws Exception {
        // 获取工厂编码列表
        List<String> factoryCodes = factoryCodes();
        // Returning here comes before preloadSyncContext, so no SAP destination is fetched or
        // pinged when there is nothing to sync.
        if (CollUtil.isEmpty(factoryCodes)) {
            return "No SAP Factory";
        }

        log.error("共找到 {} 个工厂需要同步: {}", factoryCodes.size(), factoryCodes);

        // 预加载基础数据（统一加载，共享使用）
        SyncSapStockContext syncContext = preloadSyncContext();
        // An invalid context means one of the preload steps threw; no factory is called in that
        // case.
        if (!syncContext.isValid()) {
            return "基础数据加载失败，无法继续同步";
        }

        long startTime = System.currentTimeMillis();
        List<FactorySyncResult> results = new ArrayList<>();

        // 第一阶段：逐个调用SAP获取所有工厂数据
        for (String factory : factoryCodes) {
            // Every iteration adds exactly one result, so results ends up the same size as
            // factoryCodes and in the same order.
            try {
                FactorySyncResult result = syncFactoryStockData(factory, syncContext);
                results.add(result);
                log.info("工厂 {} 数据处理完成", factory);
            } catch (Exception e) {
                log.error("工厂 {} 处理过程中发生异常", factory, e);
                results.add(FactorySyncResult.failure(factory, e));
            }
        }

        // 第二阶段：聚合所有成功的库存数据，统一处理
        List<IotSapStockVO> allStockData = new ArrayList<>();
        List<String> failedFactories = new ArrayList<>();
        List<String> successFactories = new ArrayList<>();

        // 统计和聚集数据
        for (FactorySyncResult result : results) {
            // A successful factory with an empty stock list still counts as a success. For
            // example, a factory whose call returned no ET_STOCK table adds zero rows but is
            // listed in successFactories.
            if (result.success) {
                if (CollUtil.isNotEmpty(result.stockData)) {
                    allStockData.addAll(result.stockData);
                }
                successFactories.add(result.factoryCode);
                log.error("工厂 {} SAP数据获取成功，获取 {} 条记录", result.factoryCode, CollUtil.size(result.stockData));
            } else {
                failedFactories.add(result.factoryCode);
                // With one placeholder and two arguments, SLF4J fills the placeholder with the
                // code and treats the trailing exception as the throwable, so its stack trace is
                // logged.
                log.error("工厂 {} SAP数据获取失败", result.factoryCode, result.error);
            }
        }

        // 统一处理所有库存数据（如果有数据）
        if (CollUtil.isNotEmpty(allStockData)) {
            try {
                log.error("开始统一处理所有工厂的库存数据，总计 {} 条记录", allStockData.size());
                iotSapService.processSapStockBatch(allStockData, syncContext);
                log.error("库存数据处理完成");
            } catch (Exception e) {
                log.error("统一处理库存数据时发生错误", e);
                // A batch failure is charged to every factory, because all rows were processed
                // together. For example, with 3 factories, 2 fetched and 1 failed, a throwing
                // batch leaves success 0 and a failed list of 3, with the originally failed code
                // first.
                failedFactories.addAll(successFactories);
                successFactories.clear();
            }
        }

        long endTime = System.currentTimeMillis();
        log.error("所有工厂同步完成，总耗时: {}ms", endTime - startTime);

        // 记录最终统计信息
        String result = buildResultMessage(factoryCodes.size(), successFactories.size(), failedFactories);
        log.error("SAP库存同步任务完成: {}", result);

        return result;
    }

    /**
     * 同步单个工厂的库存数据。
     * <p>
     * 该方法仅负责调用SAP接口获取库存数据并进行基础解析，业务处理由统一的processSapStockBatch方法完成。
     * </p>
     *
     * @param factory     工厂编码
     * @param syncContext 预加载的同步上下文
     * @return 工厂同步结果，包含获取到的库存数据
     */
    private FactorySyncResult syncFactoryStockData(String factory, SyncSapStockContext syncContext) {
        JCoFunction function = null;

        try {
            // 获取SAP函数（使用预加载的Destination）
            function = syncContext.destination.getRepository().getFunction("ZPMS_002");
            if (function == null) {
                throw new RuntimeException("未找到SAP函数 ZPMS_002");
            }

            // 设置输入参数
            JCoParameterList input = function.getImportParameterList();
            // Only the factory import gets a real value; material and storage location are sent as
            // empty strings.
            input.setValue("IV_MATNR", "");
            input.setValue("IV_WERKS", factory);
            input.setValue("IV_LGORT", "");

            // 执行SAP调用
            long startTime = System.currentTimeMillis();
            function.execute(syncContext.destination);
            long endTime = System.currentTimeMillis();
            log.error("工厂 {} SAP调用耗时: {}ms", factory, endTime - startTime);

            // 获取结果表
            JCoTable etStockTable = function.getTableParameterList().getTable("ET_STOCK");
            // A missing result table is treated as a success with no rows, not as a failure.
            if (etStockTable == null) {
                log.error("工厂 {} 未返回ET_STOCK表数据", factory);
                return FactorySyncResult.success(factory, Collections.emptyList());
            }

            int rowCount = etStockTable.getNumRows();
            log.error("工厂 {} 获取到 {} 条库存数据", factory, rowCount);

            // 解析和转换SAP数据
            List<IotSapStockVO> sapStocks = Collections.emptyList();
            if (rowCount > 0) {
                sapStocks = parseSapStockData(etStockTable, factory);
                log.error("工厂 {} 解析出 {} 条库存记录", factory, sapStocks.size());
            }

            return FactorySyncResult.success(factory, sapStocks);

        } catch (Exception e) {
            log.error("工厂 {} SAP数据获取失败", factory, e);
            return FactorySyncResult.failure(factory, e);
        } finally {
            // 清理资源
            if (function != null) {
                try {
                    function = null;
                } catch (Exception e) {
                    log.error("清理JCoFunction资源时发生警告", e);
                }
            }
        }
    }

    /**
     * 解析SAP库存数据为VO对象列表。
     *
     * @param etStockTable SAP返回的库存数据表
     * @param factory      工厂编码
     * @return 解析后的库存数据列表
     */
    private List<IotSapStockVO> parseSapStockData(JCoTable etStockTable, String factory) {
        List<IotSapStockVO> sapStocks = new ArrayList<>();

        // setRow moves the table cursor, and each getString or getBigDecimal call below reads the
        // current row, so it must run before the reads.
        for (int i = 0; i < etStockTable.getNumRows(); i++) {
            etStockTable.setRow(i);

            // A row that fails to map is logged and dropped while the factory still succeeds. For
            // example, 10 rows with one bad row yields 9 records.
            try {
                IotSapStockVO sapStock = new IotSapStockVO();
                sapStock.setWERKS(etStockTable.getString("WERKS"));  // 工厂
                sapStock.setMATNR(etStockTable.getString("MATNR"));  // 物料
                sapStock.setMAKTX(etStockTable.getString("MAKTX"));  // 物料描述
                sapStock.setLABST(etStockTable.getBigDecimal("LABST"));  // 库存数量
                sapStock.setLGORT(etStockTable.getString("LGORT"));  // 库存地点
                sapStock.setCHARG(etStockTable.getString("CHARG"));  // 批次
                sapStock.setSOBKZ(etStockTable.getString("SOBKZ"));  // 项目特殊库存
                sapStock.setPSPNR(etStockTable.getString("PSPNR"));  // WBS要素内部ID
                sapStock.setPOSID(etStockTable.getString("POSID"));  // WBS要素
                sapStock.setMEINS(etStockTable.getString("MEINS"));  // 基本计量单位
                sapStock.setINSME(etStockTable.getString("INSME"));  // 在检物料
                sapStock.setSPEME(etStockTable.getString("SPEME"));  // 冻结的物料
                sapStock.setJIAGE(etStockTable.getBigDecimal("JIAGE"));  // 价格

                sapStocks.add(sapStock);
            } catch (Exception e) {
                log.error("解析工厂 {} 第 {} 行库存数据时发生错误", factory, i, e);
            }
        }

        return sapStocks;
    }

    /**
     * 构建同步结果消息。
     *
     * @param totalFactories   总工厂数
     * @param successCount     成功同步的工厂数
     * @param failedFactories  失败的工厂列表
     * @return 格式化的结果消息
     */
    private String buildResultMessage(int totalFactories, int successCount, List<String> failedFactories) {
        StringBuilder result = new StringBuilder();
        // For example, total 5, successCount 3 and failed [A, B] give "SAP库存同步完成。总计: 5, 成功: 3, 失败:
        // 2。失败工厂: [A, B]".
        result.append("SAP库存同步完成。总计: ").append(totalFactories)
                .append(", 成功: ").append(successCount)
                .append(", 失败: ").append(totalFactories - successCount);

        if (CollUtil.isNotEmpty(failedFactories)) {
            result.append("。失败工厂: ").append(failedFactories);
        }

        return result.toString();
    }

    /**
     * 获取工厂编码列表。
     *
     * @return 需要同步的工厂编码列表
     */
    private List<String> factoryCodes() {
        // Type 1 is the same organization type that preloadSyncContext loads as factories. Codes
        // keep the order of the organizations and are not deduplicated, so a repeated code is
        // fetched twice.
        List<SapOrgRespDTO> sapOrgs = sapOrgApi.getSapOrgByType(1);
        if (CollUtil.isEmpty(sapOrgs)) {
            return CollectionUtil.newArrayList();
        }

        List<String> factoryCodes = sapOrgs.stream()
                .map(SapOrgRespDTO::getFactoryCode)
                .collect(Collectors.toList());

        return CollUtil.isEmpty(factoryCodes) ? CollUtil.empty(String.class) : factoryCodes;
    }

    /**
     * 预加载同步上下文数据。
     * <p>
     * 一次性加载所有需要的基础数据，供后续处理共享使用。
     * 加载内容：SAP目的地、现有库存、部门、库存地点、工厂组织等。
     * </p>
     *
     * @return 预加载的同步上下文
     */
    private SyncSapStockContext preloadSyncContext() {
        SyncSapStockContext context = new SyncSapStockContext();

        try {
            // 获取并验证SAP目的地
            context.destination = sapConnector.getDestination();
            // Pinging here checks connectivity before any data is loaded. If it throws, the catch
            // below returns the invalid context and execute stops before any factory call.
            context.destination.ping();

            // 加载现有库存数据
            context.existStocks = iotSapStockMapper.allSapStocks();

            // 加载部门数据
            context.depts = deptApi.ignoredTenantDepts();

            // 加载库存地点和工厂组织
            context.storageLocations = sapOrgApi.getSapOrgByType(3); // 库存地点
            context.factories = sapOrgApi.getSapOrgByType(1);        // 工厂

            // 构建映射关系
            context.buildMappings();

            log.error("同步上下文预加载完成: 工厂{}个, 库存地点{}个, 部门{}个, 现有库存{}条",
                    CollUtil.size(context.factories),
                    CollUtil.size(context.storageLocations),
                    CollUtil.size(context.depts),
                    CollUtil.size(context.existStocks));
            // Prints the same counts as the log line above to standard output.
            System.out.println(String.format("工厂=%s, 库存地点=%s, 部门=%s, 现有库存=%s",
                    CollUtil.size(context.factories),
                    CollUtil.size(context.storageLocations),
                    CollUtil.size(context.depts),
                    CollUtil.size(context.existStocks)));
            return context;

        } catch (Exception e) {
            log.error("预加载同步上下文失败", e);
            // Any exception in any loading step ends here, and execute detects it through isValid.
            return context.invalid();
        }
    }

    /**
     * 工厂同步结果。
     * <p>
     * 封装单个工厂的SAP调用结果，包含获取到的库存数据或错误信息。
     * </p>
     */
    private static class FactorySyncResult {

        /**
         * 工厂编码
         */
        String factoryCode;

        /**
         * SAP返回的库存数据列表
         */
        List<IotSapStockVO> stockData;

        /**
         * 异常信息（失败时）
         */
        Exception error;

        /**
         * 同步是否成功
         */
        boolean success;

        /**
         * success defaults to false, so failure only needs to set the error, while success flips
         * the flag. stockData stays null on failures, and execute reads it only when success is
         * true.
         */
        FactorySyncResult(String factoryCode) {
            this.factoryCode = factoryCode;
            this.success = false;
        }

        /**
         * 创建成功结果。
         *
         * @param factoryCode 工厂编码
         * @param stockData   SAP返回的库存数据
         * @return 成功的同步结果
         */
        static FactorySyncResult success(String factoryCode, List<IotSapStockVO> stockData) {
            // stockData is stored as given, which may be the immutable empty list from
            // syncFactoryStockData. execute only copies from it with addAll.
            FactorySyncResult result = new FactorySyncResult(factoryCode);
            result.stockData = stockData;
            result.success = true;
            return result;
        }

        /**
         * 创建失败结果。
         *
         * @param factoryCode 工厂编码
         * @param error       异常信息
         * @return 失败的同步结果
         */
        static FactorySyncResult failure(String factoryCode, Exception error) {
            FactorySyncResult result = new FactorySyncResult(factoryCode);
            result.error = error;
            return result;
        }
    }


}
