/*
 * Holds the header of one SAP picking or return slip. It covers the factory, the slip number and
 * name, the date, the project and WBS element, the project department and the cost center. Lombok
 * builds the accessors, and chained setters return the same object. No field has an Excel column
 * annotation, so the class-level EasyExcel setting leaves every field out of Excel mapping.
 */
package cn.ixmevo.yudao.module.pms.sap.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - SAP 同步接口 领料单 HEAD VO")
@ExcelIgnoreUnannotated
@Data
@Accessors(chain = true)
public class IotSapPickingListHeadVO {

    @Schema(description = "工厂code", example = "6011")
    private String WERKS;

    @Schema(description = "工厂名称", example = "示例公司")
    private String TXTMD;

    /**
     * One number field serves both picking and return slips; the slip name tells which kind it is.
     */
    @Schema(description = "领料/退料编号", example = "10000001")
    private String ZLTNO;

    @Schema(description = "领料/退料单名称", example = "生产小队退料")
    private String ZLLLX;

    /**
     * The example 20250614 is a date with no time part, but the field is a LocalDateTime, so
     * whatever fills it must convert that form.
     */
    @Schema(description = "日期", example = "20250614")
    private LocalDateTime DATUM;

    @Schema(description = "项目定义", example = "OD-CN20001")
    private String PSPID;

    @Schema(description = "WBS元素", example = "OD-CN20001-02-0009")
    private String POSID;

    @Schema(description = "描述 ", example = "50032队/YB058-H02井")
    private String POST1;

    /**
     * This department code pairs with the description in LGOBE, as 1003 pairs with its text.
     */
    @Schema(description = "所属项目部编码", example = "1003")
    private String ZSSXMB;

    @Schema(description = "所属项目部描述", example = "陕西项目部")
    private String LGOBE;

    @Schema(description = "成本中心 编码", example = "6010F-0273")
    private String KOSTL;

    @Schema(description = "成本中心描述", example = "示例公司-陕西-50010队")
    private String LTEXT;

}
