/*
 * Scheduled job that calls the SAP function ZPMS_001 with CODE set to LFA1, turns each row of its
 * TEXPORT table into a merchant view object, and hands the list to the SAP service. Each row is a
 * key/value pair: KV_KEY becomes the merchant code and KV_VALUE its name.
 */
package cn.ixmevo.yudao.module.pms.job.sap;

import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.module.pms.sap.SapConnector;
import cn.ixmevo.yudao.module.pms.sap.service.IotSapService;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapMerchantVO;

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
 * SAP商户主数据 同步
 */
@Slf4j
@Component
public class SyncSapMerchantJob implements JobHandler {

    @Autowired
    private SapConnector sapConnector;

    @Autowired
    private IotSapService iotSapService;

    @Override
    public String execute(String param) throws Exception {
        try {
            JCoDestination destination = sapConnector.getDestination();
            JCoFunction function = destination.getRepository().getFunction("ZPMS_001");
            JCoParameterList input = function.getImportParameterList();
            input.setValue("CODE", "LFA1");
            function.execute(destination);

            JCoParameterList output = function.getTableParameterList();
            JCoTable texportTable = function.getTableParameterList().getTable("TEXPORT");
            // When TEXPORT is absent or has no rows, processMerchants is not called and only the
            // result string is produced.
            if (texportTable != null && texportTable.getNumRows() > 0) {
                List<IotSapMerchantVO> sapMerchants = new ArrayList<>();
                for (int i = 0; i < texportTable.getNumRows(); i++) {
                    // The cursor must be set to row i before the two getString reads.
                    texportTable.setRow(i);
                    IotSapMerchantVO tempMerchant = new IotSapMerchantVO();
                    tempMerchant.setCode(texportTable.getString("KV_KEY"));
                    tempMerchant.setName(texportTable.getString("KV_VALUE"));
                    sapMerchants.add(tempMerchant);
                }
                iotSapService.processMerchants(sapMerchants);
            }

            // The result text includes the TEXPORT table parameter as a string. A JCoException
            // instead yields an error message, while other exceptions still propagate.
            return "Merchant Info: " + output.getString("TEXPORT");
        } catch (JCoException e) {
            return "Error calling SAP Merchant Master Data: " + e.getMessage();
        }
    }

}
