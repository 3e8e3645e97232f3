/*
 * Exposes four GET endpoints under /pms/sapSync that call SAP function modules through JCo. Each
 * request gets a destination from SapConnector, looks up a function module by name in its
 * repository and fills import parameters. It then executes the function, walks the returned table
 * parameters row by row, prints the values to standard output, and returns a string built from one
 * output table. The picking-list endpoint first asks SapOrgApi for plant codes through
 * factoryCodes, and returns early when that list is empty. SapMaterial is a nested plain data
 * holder with string fields.
 */
package cn.ixmevo.yudao.module.pms.sap;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.ixmevo.yudao.framework.tenant.core.util.TenantUtils;
import cn.ixmevo.yudao.module.pms.sap.service.IotSapService;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapMaterialVO;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoTable;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The controller keeps no mutable state of its own. Each request obtains its own destination and
 * function object and fills them locally, so one call's parameters or table rows are not read by
 * another.
 */
@Tag(name = "管理后台 - SAP同步接口 物料主数据 领料单 SAP库存")
@RequestMapping("/pms/sapSync")
@RestController
@Validated
public class SapController {

    /**
     * Supplies the JCoDestination that every endpoint executes against; each method asks for it
     * again on every request.
     */
    @Autowired
    private SapConnector sapConnector;

    /**
     * Read only by factoryCodes, which uses it to look up SAP organization records.
     */
    @Autowired
    private SapOrgApi sapOrgApi;

    @Autowired
    private IotSapService iotSapService;

    /**
     * SAP库存
     */
    @GetMapping("/callSapStock")
    @Operation(summary = "同步sap 库存接口")
    public String callSapStock() {
        // Only JCoException is caught. It can come from the destination lookup, the repository
        // lookup or execute, and is turned into a plain error string. Any other runtime exception
        // propagates to the framework.
        try {
            JCoDestination destination = sapConnector.getDestination();

            // 获取函数模板
            JCoFunction function = destination.getRepository().getFunction("ZPMS_002");

            // 获取导入参数列表并设置输入参数值
            JCoParameterList input = function.getImportParameterList();

            // The stock query covers a single plant: one code is passed in IV_WERKS, so rows for
            // other plants are not requested.
            input.setValue("IV_WERKS", "5021");  // 工厂

            // 执行函数调用
            function.execute(destination);

            // 获取结果参数列表
            JCoParameterList output = function.getTableParameterList();

            // 获取ET_STOCK表
            JCoTable etStockTable = function.getTableParameterList().getTable("ET_STOCK");

            // 处理表参数数据
            if (CollUtil.isNotEmpty(output)) {
                // Prints only the name of each table parameter, such as ET_STOCK; row data is read
                // separately below.
                output.forEach(material -> {
                    System.out.println(material.getName());
                });
            }

            // 处理表内容
            if (etStockTable != null && etStockTable.getNumRows() > 0) {
                // getNumRows is re-evaluated on each loop test. setRow(i) moves the table cursor,
                // and every getString or getBigDecimal that follows reads row i. Without setRow,
                // all reads would return the same current row.
                for (int i = 0; i < etStockTable.getNumRows(); i++) {
                    etStockTable.setRow(i);
                    String WERKS = etStockTable.getString("WERKS"); //工厂
                    String MATNR = etStockTable.getString("MATNR"); //物料编码
                    String MAKTX = etStockTable.getString("MAKTX"); //物料描述
                    // Quantities are read as BigDecimal so their decimal scale from SAP is kept,
                    // unlike a double.
                    BigDecimal LABST = etStockTable.getBigDecimal("LABST"); //库存数量 非限制
                    String LGORT = etStockTable.getString("LGORT"); //存储地点
                    String CHARG = etStockTable.getString("CHARG"); //批次
                    String SOBKZ = etStockTable.getString("SOBKZ"); //特殊库存
                    String PSPNR = etStockTable.getString("PSPNR"); //WBS 要素
                    String POSID = etStockTable.getString("POSID"); //WBS 元素
                    String MEINS = etStockTable.getString("MEINS"); //基本单位
                    String INSME = etStockTable.getString("INSME"); // 质量检验
                    String SPEME = etStockTable.getString("SPEME"); // 已冻结
                    // JIAGE is also a BigDecimal, and the %s conversion below prints it with
                    // toString, so a value such as 12.50 keeps its trailing zero.
                    BigDecimal JIAGE = etStockTable.getBigDecimal("JIAGE"); //库存价格

                    // i is the zero-based row index, so the first row prints as 行号 0. A null field
                    // value prints as the text null.
                    System.out.println(String.format(
                            "行号 %d: 工厂=%s, 物料编码=%s, 物料描述=%s, 库存数量 非限制=%s, 库存地点编码=%s, 批次=%s \n" +
                                    "特殊库存=%s, WBS 要素=%s, WBS 元素=%s, 基本单位=%s, 质量检验=%s, 已冻结=%s, 库存价格=%s",
                            i,
                            WERKS,
                            MATNR, MAKTX, LABST, LGORT, CHARG, SOBKZ, PSPNR, POSID, MEINS, INSME, SPEME, JIAGE
                    ));
                }
            }
            // The response body is the string JCo produces for the whole ET_STOCK table parameter,
            // not a single field. The per-row values above appear only on standard output.
            return "Material Info: " + output.getString("ET_STOCK");
        } catch (JCoException e) {
            // The caller still gets a normal String response, so HTTP status alone does not show
            // failure. Only the exception message carries the cause.
            return "Error calling SAP Stock: " + e.getMessage();
        }
    }

    /**
     * SAP领料单
     */
    @GetMapping("/callSapPickingList")
    @Operation(summary = "同步sap 领料单接口")
    public String callSapPickingList() {
        // The plant list is looked up before any SAP connection is opened. If no organization
        // yields a code, the method returns without contacting SAP.
        List<String> factoryCodes = factoryCodes();
        if (CollUtil.isEmpty(factoryCodes)) {
            return "No SAP Factory";
        }
            try {
                JCoDestination destination = sapConnector.getDestination();

                // 获取函数模板
                JCoFunction function = destination.getRepository().getFunction("ZPMS_006");

                // ObjUtil.isEmpty treats null as empty, so an unknown function name that the
                // repository resolves to null returns a readable message instead of failing on
                // getImportParameterList.
                if (ObjUtil.isEmpty(function)) {
                    return "No SAP Function";
                }

                // 获取导入参数列表并设置输入参数值
                JCoParameterList input = function.getImportParameterList();

                input.setValue("I_WERKS", "6006"); // 工厂
                // Both date bounds are passed as text in year-month-day form, to I_DATUM_F and
                // I_DATUM_T.
                input.setValue("I_DATUM_F", "2025-06-15"); // 开始日期
                input.setValue("I_DATUM_T", "2025-12-31"); // 结束日期

                // 执行函数调用
                function.execute(destination);

                // 获取结果参数列表
                JCoParameterList output = function.getTableParameterList();

                // 获取T_HEAD表
                JCoTable headTable = function.getTableParameterList().getTable("T_HEAD");

                // 处理表参数数据
                if (CollUtil.isNotEmpty(output)) {
                    output.forEach(material -> {
                    });
                }

                // 处理表内容
                if (headTable != null && headTable.getNumRows() > 0) {
                    // Header rows are read with the same cursor pattern: setRow first, then field
                    // reads.
                    for (int i = 0; i < headTable.getNumRows(); i++) {
                        headTable.setRow(i);
                        String WERKS = headTable.getString("WERKS"); //工厂
                        String TXTMD = headTable.getString("TXTMD"); //名称 1
                        String ZLTNO = headTable.getString("ZLTNO"); //领料/退料编号
                        String ZLLLX = headTable.getString("ZLLLX"); //领料/退料单名称
                        // getDate yields a java.util.Date, which the format below needs for its
                        // date conversion; a null date prints as null.
                        Date DATUM = headTable.getDate("DATUM"); //日期
                        String PSPID = headTable.getString("PSPID"); //项目定义
                        String POSID = headTable.getString("POSID"); //WBS 元素
                        String POST1 = headTable.getString("POST1"); //描述
                        String ZSSXMB = headTable.getString("ZSSXMB"); //所属项目部
                        String LGOBE = headTable.getString("LGOBE"); //所属项目部描述
                        String KOSTL = headTable.getString("KOSTL"); //成本中心
                        String LTEXT = headTable.getString("LTEXT"); //成本中心描述

                        // The %tF conversion prints DATUM as year-month-day.
                        System.out.println(String.format(
                                "行号 %d: 工厂=%s, 名称 1=%s, 领料/退料编号=%s, 领料/退料单名称=%s, 日期=%tF, 项目定义=%s, WBS 元素=%s, 描述=%s, 所属项目部=%s, 所属项目部描述=%s, 成本中心=%s, 成本中心描述=%s\n",
                                i,
                                WERKS, TXTMD, ZLTNO, ZLLLX, DATUM, PSPID, POSID, POST1, ZSSXMB, LGOBE, KOSTL, LTEXT
                        ));
                    }
                }

                // 获取T_ITEM表
                JCoTable itemTable = function.getTableParameterList().getTable("T_ITEM");

                // 处理表内容
                if (itemTable != null && itemTable.getNumRows() > 0) {
                    // The item table is walked separately from the header table. Every row is
                    // visited, but only rows whose MATNR equals one fixed material number produce
                    // output.
                    for (int i = 0; i < itemTable.getNumRows(); i++) {
                        itemTable.setRow(i);
                        String MATNR = itemTable.getString("MATNR"); //物料编码
                        // The literal is on the left of equals, so a null MATNR compares as false
                        // instead of throwing.
                        if ("2000000040".equals(MATNR)) {
                            // After the %d come 24 %s specifiers, matched by position to the 24
                            // field reads below. A field added without both a label and an
                            // argument at the same place shifts every later label. If arguments
                            // run short, String.format throws MissingFormatArgumentException.
                            System.out.println(String.format(
                                    "行号 %d: 工厂编号=%s, 领料/退料编号=%s, 物料编码=%s, 物料描述=%s, 物料数量=%s, 基本单位=%s, 特殊库存=%s, 移动原因=%s, 原因=%s, 库存地点编码=%s, 库存地点描述=%s, 库存仓位=%s, 批次=%s, 转入工厂=%s\n" +
                                            "备注=%s, 物料凭证编号=%s, 物料凭证年度=%s, 行项目号=%s, 本位币金额(单价)=%s, 货币码=%s, 交易后库存数量 - 以输入单位计=%s, 本位币库存总价值=%s, 价格控制标识=%s, 移动平均价或标准价=%s\n",
                                    i,
                                    itemTable.getString("WERKS"), itemTable.getString("ZLTNO"), itemTable.getString("MATNR"), itemTable.getString("MAKTX"), itemTable.getBigDecimal("MENGE"),
                                    itemTable.getString("MEINS"), itemTable.getString("SOBKZ"), itemTable.getString("GRUND"), itemTable.getString("GRTXT"), itemTable.getString("LGORT"),
                                    itemTable.getString("LGOBE"), itemTable.getString("LGPBE"), itemTable.getString("CHARG"), itemTable.getString("WERKS_ZR"), itemTable.getString("BEIZHU"),
                                    itemTable.getString("MBLNR"), itemTable.getString("MJAHR"), itemTable.getString("ZEILE"), itemTable.getBigDecimal("DMBTR"), itemTable.getString("WAERS"),
                                    itemTable.getBigDecimal("LBKUM"), itemTable.getBigDecimal("SALK3"), itemTable.getString("VPRSV"), itemTable.getBigDecimal("VERPR")
                            ));
                        }
                    }
                }

                // Only the T_HEAD table is rendered into the response; item rows appear only in
                // the printed output.
                return "Material Info: " + output.getString("T_HEAD");
            } catch (JCoException e) {
                // The message prefix differs per endpoint, so the caller can tell which SAP call
                // failed.
                return "Error calling SAP Picking List: " + e.getMessage();
            }
    }
    /**
     * SAP物料主数据
     */
    @GetMapping("/callSapMaterialMasterData")
    @Operation(summary = "同步sap 物料主数据接口")
    public String callSapMaterialMasterData() {
        try {
            JCoDestination destination = sapConnector.getDestination();

            // 获取函数模板
            JCoFunction function = destination.getRepository().getFunction("ZPMS_005");

            // 获取导入参数列表并设置输入参数值
            JCoParameterList input = function.getImportParameterList();

            input.setValue("IV_LAEDA", "");
            input.setValue("IV_MATNR", "");
            input.setValue("IV_MAKTX", "");

            // 执行函数调用
            function.execute(destination);

            // 获取结果参数列表
            JCoParameterList output = function.getTableParameterList();

            // 获取OT_ITAB表
            JCoTable otItabTable = function.getTableParameterList().getTable("OT_ITAB");

            // 处理表参数数据
            if (CollUtil.isNotEmpty(output)) {
                // As in the stock endpoint, prints only the names of the returned table
                // parameters.
                output.forEach(material -> {
                    System.out.println(material.getName());
                });
            }

            // A new list is built on each request, with one entry per OT_ITAB row, holding eight
            // string fields copied from that row.
            if (otItabTable != null && otItabTable.getNumRows() > 0) {
                List<IotSapMaterialVO> iotSapMaterialVOS = new ArrayList<>();
                for (int i = 0; i < otItabTable.getNumRows(); i++) {
                    // The cursor must be positioned before the VO is filled; otherwise every VO
                    // would copy the same row.
                    otItabTable.setRow(i);


                    // A fresh VO per row keeps list entries independent. Reusing one instance
                    // would leave every entry holding the last row's values.
                    IotSapMaterialVO iotSapMaterialVO = new IotSapMaterialVO();
                    iotSapMaterialVO.setMATNR(otItabTable.getString("MATNR"));
                    iotSapMaterialVO.setMAKTX(otItabTable.getString("MAKTX"));
                    iotSapMaterialVO.setMTART(otItabTable.getString("MTART"));
                    iotSapMaterialVO.setMTBEZ(otItabTable.getString("MTBEZ"));
                    iotSapMaterialVO.setMATKL(otItabTable.getString("MATKL"));
                    iotSapMaterialVO.setWGBEZ(otItabTable.getString("WGBEZ"));
                    iotSapMaterialVO.setLVORM(otItabTable.getString("LVORM"));
                    iotSapMaterialVO.setMEINS(otItabTable.getString("MEINS"));
                    iotSapMaterialVOS.add(iotSapMaterialVO);

                    // Re-reads the same eight fields from the current row, so the printed line
                    // matches the VO just added.
                    System.out.println(String.format(
                            "行号 %d: 物料编码=%s, 物料描述=%s, 物料类型=%s, 物料类型描述=%s, 物料组=%s, 物料组描述=%s, 集团级的DF=%s, 单位=%s\n",
                            i,
                            otItabTable.getString("MATNR"),
                            otItabTable.getString("MAKTX"),
                            otItabTable.getString("MTART"),
                            otItabTable.getString("MTBEZ"),
                            otItabTable.getString("MATKL"),
                            otItabTable.getString("WGBEZ"),
                            otItabTable.getString("LVORM"),
                            otItabTable.getString("MEINS")));
                }
            }
            // The response is JCo's string for the OT_ITAB table parameter, covering all rows
            // returned.
            return "Material Info: " + output.getString("OT_ITAB");
        } catch (JCoException e) {
            return "Error calling SAP Material Master Data: " + e.getMessage();
        }
    }

    // 按 CODE 调用 ZPMS_001 查询主数据（当前为供应商 LFA1），打印 TEXPORT 返回内容
    @GetMapping("/callSapMaterialMasterDatas")
    @Operation(summary = "同步sap 物料主数据接口")
    public String callSapMaterialMasterDatas() {
        try {
            JCoDestination destination = sapConnector.getDestination();

            // 获取函数模板
            JCoFunction function = destination.getRepository().getFunction("ZPMS_001");

            // 获取导入参数列表并设置输入参数值
            JCoParameterList input = function.getImportParameterList();

            // CODE chooses which master data set ZPMS_001 returns, and the rows come back in
            // TEXPORT.
            input.setValue("CODE", "LFA1"); // 供应商


            // 执行函数调用
            function.execute(destination);
            // 获取结果参数列表
            List<SapMaterial> materials = new ArrayList<>();
            // Despite its name, this holds the function's whole table parameter list; both TIMPORT
            // and TEXPORT are taken from it.
            final JCoParameterList importTable = function.getTableParameterList();
            JCoTable mtestTable = importTable.getTable("TIMPORT");

            // 获取输出参数 TEXPORT 返回数据
            JCoTable mEXPORT = importTable.getTable("TEXPORT");
            // Each TEXPORT row holds four columns, KV_CODE, KV_NAME, KV_KEY and KV_VALUE, printed
            // one per line after setRow positions the cursor.
            for (int i = 0; i < mEXPORT.getNumRows(); i++) {
                mEXPORT.setRow(i);
                System.out.println("当前供应商KV_CODE：" + mEXPORT.getString("KV_CODE"));
                System.out.println("当前供应商KV_NAME：" + mEXPORT.getString("KV_NAME"));
                System.out.println("当前供应商KV_KEY：" + mEXPORT.getString("KV_KEY"));
                System.out.println("当前供应商KV_VALUE：" + mEXPORT.getString("KV_VALUE"));
            }

            // 清空MATLIST表
            JCoTable matlist = function.getTableParameterList().getTable("MATLIST");
            // clear() removes every row from the MATLIST table held by this function object. It
            // runs after execute, so it changes nothing sent to SAP in this call.
            matlist.clear();


            // Returns the same table parameter list read earlier, so the TEXPORT rendering
            // reflects the rows printed above.
            JCoParameterList output = function.getTableParameterList();
            // The response text is the TEXPORT table of ZPMS_001.
            return "Material Info: " + output.getString("TEXPORT");
        } catch (JCoException e) {
            // The same message text is used by callSapMaterialMasterData.
            return "Error calling SAP Material Master Data: " + e.getMessage();
        }
    }


    /**
     * 查询工厂
     */
    private List<String> factoryCodes() {
        // The lookup runs with tenant id 1 set through TenantUtils.execute and asks for
        // organizations of type 1.
        List<SapOrgRespDTO> sapOrgs = TenantUtils.execute(1L, () -> sapOrgApi.getSapOrgByType(1));
        if (CollUtil.isEmpty(sapOrgs)) {
            // Returns an empty list rather than null, so callers can test it with
            // CollUtil.isEmpty.
            return CollUtil.<String, List<String>>empty(List.class);
        }
        // map keeps one entry per organization, including null or duplicate codes. For example,
        // two organizations without a factory code give [null, null], which is not empty and so is
        // returned as is.
        List<String> factoryCodes = sapOrgs.stream().map(SapOrgRespDTO::getFactoryCode).collect(Collectors.toList());
        return CollUtil.isEmpty(factoryCodes) ? CollUtil.empty(String.class) : factoryCodes;
    }

    /**
     * 内部类表示SAP物料数据
     */
    public static class SapMaterial {
        /**
         * SapMaterial is a mutable holder whose six string fields stay null until a setter is
         * called; no validation is applied.
         */
        private String materialNumber;
        private String materialDescription;
        private String materialType;
        private String plant;
        private String baseUnit;
        private String industrySector;

        // Getters and Setters
        public String getMaterialNumber() { return materialNumber; }
        public void setMaterialNumber(String materialNumber) { this.materialNumber = materialNumber; }

        public String getMaterialDescription() { return materialDescription; }
        public void setMaterialDescription(String materialDescription) { this.materialDescription = materialDescription; }

        public String getMaterialType() { return materialType; }
        public void setMaterialType(String materialType) { this.materialType = materialType; }

        public String getPlant() { return plant; }
        public void setPlant(String plant) { this.plant = plant; }

        public String getBaseUnit() { return baseUnit; }
        public void setBaseUnit(String baseUnit) { this.baseUnit = baseUnit; }

        public String getIndustrySector() { return industrySector; }
        public void setIndustrySector(String industrySector) { this.industrySector = industrySector; }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, so an unset field shows as plant='null', and
            // an empty string shows as plant=''.
            return "SapMaterial{" +
                    "materialNumber='" + materialNumber + '\'' +
                    ", materialDescription='" + materialDescription + '\'' +
                    ", materialType='" + materialType + '\'' +
                    ", plant='" + plant + '\'' +
                    ", baseUnit='" + baseUnit + '\'' +
                    ", industrySector='" + industrySector + '\'' +
                    '}';
        }
    }

}
