/*
 * Declares no fields, so binding a request body to it carries no values.
 */
package cn.ixmevo.yudao.module.product.controller.admin.property.vo.property;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Schema(description = "管理后台 - 商品属性项新增/更新 Request VO")
@Data
public class ProductPropertySaveReqVO {
}
