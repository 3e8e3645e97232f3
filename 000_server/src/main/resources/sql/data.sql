-- 种子数据：每次启动都执行，INSERT IGNORE 保证可重复

-- 根部门与管理员（用户名 admin，密码 admin123）
INSERT IGNORE INTO system_dept (id, name, parent_id, sort, status) VALUES (100, '总公司', 0, 0, 0);
INSERT IGNORE INTO system_users (id, username, password, nickname, dept_id, status)
VALUES (1, 'admin', '$2a$10$JDhEzYzcZCtgkV5DgW9ZcOfbLghSb.QWilPp.ObiE/4b5KMUnydWW', '管理员', 100, 0);
INSERT IGNORE INTO system_role (id, name, code, sort, status) VALUES (1, '超级管理员', 'super_admin', 1, 0);
INSERT IGNORE INTO system_user_role (id, user_id, role_id) VALUES (1, 1, 1);

-- SAP 组织的菜单权限，供角色分配
INSERT IGNORE INTO system_menu (id, name, permission, type, sort, parent_id) VALUES
(2001, 'SAP组织查询', 'system:sap-org:query', 3, 1, 0),
(2002, 'SAP组织创建', 'system:sap-org:create', 3, 2, 0),
(2003, 'SAP组织更新', 'system:sap-org:update', 3, 3, 0),
(2004, 'SAP组织删除', 'system:sap-org:delete', 3, 4, 0),
(2005, 'SAP组织导出', 'system:sap-org:export', 3, 5, 0),
(2011, '部门SAP组织查询', 'system:dept-sap-org:query', 3, 1, 0),
(2012, '部门SAP组织创建', 'system:dept-sap-org:create', 3, 2, 0),
(2013, '部门SAP组织更新', 'system:dept-sap-org:update', 3, 3, 0),
(2014, '部门SAP组织删除', 'system:dept-sap-org:delete', 3, 4, 0),
(2015, '部门SAP组织导出', 'system:dept-sap-org:export', 3, 5, 0);
