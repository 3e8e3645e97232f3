/*
 * Carries the filters for the SAP organisation page query and the Excel export, and it inherits
 * the paging fields from PageParam. Lombok writes the accessors, and @Accessors(chain = true)
 * makes each setter return this. equals, hashCode and toString also cover the inherited paging
 * fields because of callSuper = true.
 */
package cn.ixmevo.yudao.module.system.controller.admin.saporg.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * The controller binds this object from request parameters, not from a JSON body. createTime is an
 * array of LocalDateTime, and each element is parsed with the pattern yyyy-MM-dd HH:mm:ss. The
 * service decides how any field, including that array, is used in the query.
 */
@Schema(description = "管理后台 - SAP中的组织主数据(工厂 成本中心)分页 Request VO")
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
@Data
public class SapOrgPageReqVO extends PageParam {

	/**
	 * sap工厂编号
	 */
	@Schema(description = "sap工厂编号")
	private String factoryCode;

	/**
	 * sap工厂名称
	 */
	@Schema(description = "sap工厂名称", example = "王五")
	private String factoryName;

	/**
	 * SAP成本中心编码
	 */
	@Schema(description = "SAP成本中心编码")
	private String costCenterCode;

	/**
	 * SAP成本中心名称
	 */
	@Schema(description = "SAP成本中心名称", example = "张三")
	private String costCenterName;

	/**
	 * SAP库位编码
	 */
	@Schema(description = "SAP库位编码")
	private String storageLocationCode;

	/**
	 * SAP库位名称
	 */
	@Schema(description = "SAP库位名称", example = "张三")
	private String storageLocationName;

	/**
	 * 类型(1工厂 2成本中心 3库位)
	 */
	@Schema(description = "类型(1工厂 2成本中心 3库位)", example = "1")
	private Integer type;

	/**
	 * 责任人id(多个逗号分隔)
	 */
	@Schema(description = "责任人id(多个逗号分隔)")
	private String responsiblePerson;

	/**
	 * 分类排序
	 */
	@Schema(description = "分类排序")
	private Integer sort;

	/**
	 * 部门状态（0正常 1停用）
	 */
	@Schema(description = "部门状态(0正常 1停用)", example = "1")
	private Integer status;

	/**
	 * 备注
	 */
	@Schema(description = "备注", example = "你猜")
	private String remark;

	/**
	 * 创建时间
	 */
	@Schema(description = "创建时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime[] createTime;

}
