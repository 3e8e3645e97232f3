/*
 * Declares the operations that take SAP data into this module: material and merchant lists,
 * picking lists given as separate head and item lists, and stock records, either by a type string
 * or as a batch. Implementations decide how each list is stored.
 */
package cn.ixmevo.yudao.module.pms.sap.service;

import cn.ixmevo.yudao.module.pms.sap.vo.IotSapMaterialVO;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapMerchantVO;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapPickingListHeadVO;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapPickingListItemVO;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapStockVO;

import java.util.List;

/**
 * sap数据同步服务。
 */
public interface IotSapService {


    void processMaterials(List<IotSapMaterialVO> materials);

    void processMerchants(List<IotSapMerchantVO> merchants);


    /**
     * Heads and items arrive as two separate lists, each with its own type string; nothing in the
     * signature links an item to its head.
     */
    void processPickingLists(String todoType, List<IotSapPickingListHeadVO> todoHead, List<IotSapPickingListItemVO> todoItem);


    void processSapStock(String todoType, List<IotSapStockVO> sapStock);

    /**
     * The second argument is typed only as Object, so callers get no compile-time check on what
     * they pass.
     */
    void processSapStockBatch(List<IotSapStockVO> sapStock, Object object);
}
