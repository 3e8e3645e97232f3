/*
 * Holds the state of one SAP stock sync: the JCo destination, the loaded stocks, factories,
 * storage locations and departments, and lookup maps derived from them. The lists must be assigned
 * first; buildMappings then fills the maps and marks the context valid, and isValid also requires
 * a destination. Storage locations are keyed as factoryCode-storageLocationCode, and departments
 * are linked to those keys through their stock location IDs.
 */
package cn.ixmevo.yudao.module.pms.job.sap;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import com.sap.conn.jco.JCoDestination;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SAP库存同步的上下文
 */
public class SyncSapStockContext {

    /**
     * SAP 连接信息，用于调用 JCo 函数
     */
    public JCoDestination destination;
    /**
     * 现存库存数据列表
     */
    public List<IotSapStockDO> existStocks;

    /**
     * 工厂数据列表
     */
    public List<SapOrgRespDTO> factories;

    /**
     * 仓库（库存地点）数据列表
     */
    public List<SapOrgRespDTO> storageLocations;

    /**
     * 部门数据列表
     */
    public List<DeptRespDTO> depts;

    /**
     * 工厂编号与ID的映射
     */
    public Map<String, Long> factoryIdPair = new HashMap<>();

    /**
     * 工厂编号与名称的映射
     */
    public Map<String, String> factoryNamePair = new HashMap<>();

    /**
     * 仓库（实际上为库存地点）编号与ID的映射
     */
    public Map<String, Long> storageLocationIdPair = new HashMap<>();

    /**
     * 库存地点ID与仓库编号（factoryCode-stockLocationCode）的映射
     */
    public Map<Long, String> stockLocationCodeIdPair = new HashMap<>();

    /**
     * 库存地点代码（factoryCode-stockLocationCode）到 部门id的映射
     */
    public Map<String, Long> locationCodeDeptIdPair = new HashMap<>();

    /**
     * 仓库（实际上为库存地点）编号与名称的映射
     * factoryCode-stockLocationCode --> StorageLocationName
     */
    public Map<String, String> stockLocationNamePair = new HashMap<>();

    /**
     * 上下文是否有效，初始值为 false，等待进一步赋值和验证
     */
    boolean valid = false;

    /**
     * 标记当前上下文为无效
     *
     * @return 新建的（无效的）上下文对象
     */
    SyncSapStockContext invalid() {
        SyncSapStockContext context = new SyncSapStockContext();
        // This clears the flag on the current instance; the returned context is a separate new
        // object whose flag starts false from its field default.
        valid = false;
        return context;
    }

    /**
     * 检查上下文是否有效
     *
     * @return true 表示上下文有效，false 表示无效
     */
    boolean isValid() {
        // True only after buildMappings has run and a destination has been set, in either order.
        return valid && destination != null;
    }

    /**
     * factories, storageLocations and depts must be non-null before this runs. Entries are only
     * added here, so a duplicate key keeps the last value put.
     */
    void buildMappings() {
        // 构建工厂标识 -> 工厂ID、工厂名称 的映射
        factories.forEach(factory -> {
            factoryIdPair.put(factory.getFactoryCode(), factory.getId());
            factoryNamePair.put(factory.getFactoryCode(), factory.getFactoryName());
        });

        // 构建仓库代码 -> 仓库ID、仓库名称 的映射
        storageLocations.forEach(location -> {
            // For example, factory 1000 and location 0001 give the key 1000-0001, which is used in
            // the three location maps.
            String uniqueKey = StrUtil.join("-", location.getFactoryCode(), location.getStorageLocationCode());
            stockLocationCodeIdPair.put(location.getId(), uniqueKey);
            storageLocationIdPair.put(uniqueKey, location.getId());
            stockLocationNamePair.put(uniqueKey, location.getStorageLocationName());
        });

        // 构建 工厂编号-库存地点编号 -> 部门ID 的映射
        depts.forEach(dept -> {
            Set<Long> stockLocationIds = dept.getStockLocationIds();
            if (CollUtil.isNotEmpty(stockLocationIds)) {
                stockLocationIds.forEach(locationId -> {
                    // Department location IDs not found among the storage locations are skipped.
                    // If two departments list the same location, the later one in depts wins.
                    if (stockLocationCodeIdPair.containsKey(locationId)) {
                        String uniqueKey = stockLocationCodeIdPair.get(locationId);
                        locationCodeDeptIdPair.put(uniqueKey, dept.getId());
                    }
                });
            }
        });
        valid = true;
    }
}
