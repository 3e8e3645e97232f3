/*
 * Error codes for department, SMS code and SAP organization failures. Each pairs a numeric code
 * with its user-facing message, and each module is grouped in its own range of the system segment.
 */
package cn.ixmevo.yudao.module.system.enums;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;

/**
 * System 错误码枚举类：system 系统，使用 1-002-000-000 段
 */
public interface ErrorCodeConstants {

    // ========== 部门模块 1-002-004-000 ==========
    ErrorCode DEPT_NAME_DUPLICATE = new ErrorCode(1_002_004_000, "已经存在该名字的部门");
    ErrorCode DEPT_PARENT_NOT_EXITS = new ErrorCode(1_002_004_001, "父级部门不存在");
    ErrorCode DEPT_NOT_FOUND = new ErrorCode(1_002_004_002, "当前部门不存在");
    ErrorCode DEPT_PARENT_ERROR = new ErrorCode(1_002_004_005, "不能设置自己为父部门");
    ErrorCode DEPT_PARENT_IS_CHILD = new ErrorCode(1_002_004_008, "不能设置自己的子部门为父部门");

    // ========== 短信验证码 1-002-014-000 ==========
    ErrorCode SMS_CODE_NOT_FOUND = new ErrorCode(1_002_014_000, "验证码不存在");
    ErrorCode SMS_CODE_EXPIRED = new ErrorCode(1_002_014_001, "验证码已过期");
    ErrorCode SMS_CODE_USED = new ErrorCode(1_002_014_002, "验证码已使用");
    ErrorCode SMS_CODE_NOT_CORRECT = new ErrorCode(1_002_014_003, "验证码不正确");

    // ========== SAP 组织 1-002-031-000 ==========
    ErrorCode SAP_ORG_NOT_EXISTS = new ErrorCode(1_002_031_000, "SAP中的组织主数据(工厂 成本中心)不存在");
    /**
     * Covers a missing mapping between a department and an SAP factory or cost center, as distinct
     * from the SAP row itself being missing.
     */
    ErrorCode DEPT_SAP_ORG_NOT_EXISTS = new ErrorCode(1_002_031_001, "PMS 组织部门与SAP工厂/成本中心 对应关系不存在");

}
