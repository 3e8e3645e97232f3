/*
 * Scheduled job that calls the SAP function ZPMS_005 through JCo, reads every row of its OT_ITAB
 * table into material view objects, and passes the whole list to the SAP service in one call. The
 * connector supplies the destination, and the destination's repository supplies the function.
 * Import values must be set before execute so that the call carries them. JCo errors become a
 * returned message instead of a thrown exception.
 */
package cn.ixmevo.yudao.module.pms.job.sap;

import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.module.pms.sap.SapConnector;
import cn.ixmevo.yudao.module.pms.sap.service.IotSapService;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapMaterialVO;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoTable;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * SAP物料主数据 同步
 */
@Slf4j
@Component
public class SyncSapMaterialsJob implements JobHandler {

    @Autowired
    private SapConnector sapConnector;

    @Autowired
    private IotSapService iotSapService;

    @Override
    public String execute(String param) throws Exception {
        try {
            JCoDestination destination = sapConnector.getDestination();
            // The function is looked up by name on each run, and the import list obtained below
            // belongs to this function instance.
            JCoFunction function = destination.getRepository().getFunction("ZPMS_005");
            JCoParameterList input = function.getImportParameterList();
            // 物料修改日期
            input.setValue("IV_LAEDA", "");
            // 物料编码
            input.setValue("IV_MATNR", "");
            // 物料描述
            input.setValue("IV_MAKTX", "");
            function.execute(destination);
            JCoParameterList output = function.getTableParameterList();
            JCoTable otItabTable = function.getTableParameterList().getTable("OT_ITAB");
            // A missing or empty OT_ITAB skips processing entirely, so the service is never called
            // with an empty list.
            if (otItabTable != null && otItabTable.getNumRows() > 0) {
                List<IotSapMaterialVO> sapMaterials = new ArrayList<>();
                for (int i = 0; i < otItabTable.getNumRows(); i++) {
                    // setRow moves the table cursor, and the getString calls below read the fields
                    // of row i.
                    otItabTable.setRow(i);
                    IotSapMaterialVO tempMaterial = new IotSapMaterialVO();
                    // 物料编码
                    tempMaterial.setMATNR(otItabTable.getString("MATNR"));
                    // 物料描述
                    tempMaterial.setMAKTX(otItabTable.getString("MAKTX"));
                    // 物料类型
                    tempMaterial.setMTART(otItabTable.getString("MTART"));
                    // 物料类型描述
                    tempMaterial.setMTBEZ(otItabTable.getString("MTBEZ"));
                    // 物料组
                    tempMaterial.setMATKL(otItabTable.getString("MATKL"));
                    // 物料组描述
                    tempMaterial.setWGBEZ(otItabTable.getString("WGBEZ"));
                    // 删除标识
                    tempMaterial.setLVORM(otItabTable.getString("LVORM"));
                    // 单位
                    tempMaterial.setMEINS(otItabTable.getString("MEINS"));
                    sapMaterials.add(tempMaterial);
                }
                iotSapService.processMaterials(sapMaterials);
            }

            // The job result embeds the OT_ITAB table parameter rendered as a string, whether or
            // not any rows were processed.
            return "Material Info: " + output.getString("OT_ITAB");
        } catch (JCoException e) {
            // Only JCoException is caught here; other exceptions from the connector or the service
            // propagate out of execute.
            return "Error calling SAP Material Master Data: " + e.getMessage();
        }
    }

}
