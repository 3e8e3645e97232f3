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

-- 会员后台：个人账号角色 100、企业账号角色 200（SocialAccountServiceImpl 创建账号时授予）及会员权限菜单
INSERT IGNORE INTO system_role (id, name, code, sort, status) VALUES
(100, '会员个人账号', 'member_personal', 100, 0),
(200, '会员企业账号', 'member_enterprise', 200, 0);
INSERT IGNORE INTO system_menu (id, name, permission, type, sort, parent_id, path, icon, component) VALUES
(3000, '会员中心', '', 1, 100, 0, '/member', 'user', NULL),
(3010, '账号管理', '', 2, 1, 3000, 'account', '', 'member/account/index'),
(3011, '账号查询', 'member:account:query', 3, 1, 3010, '', '', NULL),
(3012, '账号修改', 'member:account:update', 3, 2, 3010, '', '', NULL),
(3013, '账号变更审核', 'member:account:audit', 3, 3, 3010, '', '', NULL),
(3020, '笔记管理', '', 2, 2, 3000, 'note', '', 'member/note/index'),
(3021, '笔记审核', 'member:note:audit', 3, 1, 3020, '', '', NULL),
(3030, '标签管理', '', 2, 3, 3000, 'tag', '', 'member/tag/index'),
(3031, '标签查询', 'member:tag:query', 3, 1, 3030, '', '', NULL),
(3032, '标签创建', 'member:tag:create', 3, 2, 3030, '', '', NULL),
(3033, '标签更新', 'member:tag:update', 3, 3, 3030, '', '', NULL),
(3034, '标签删除', 'member:tag:delete', 3, 4, 3030, '', '', NULL),
(3040, '超话管理', '', 2, 4, 3000, 'topic', '', 'member/topic/index'),
(3041, '超话查询', 'member:topic:query', 3, 1, 3040, '', '', NULL),
(3042, '超话创建', 'member:topic:create', 3, 2, 3040, '', '', NULL),
(3043, '超话更新', 'member:topic:update', 3, 3, 3040, '', '', NULL),
(3044, '超话删除', 'member:topic:delete', 3, 4, 3040, '', '', NULL),
(3045, '超话审核', 'member:topic:audit', 3, 5, 3040, '', '', NULL),
(3050, '课题任务', '', 2, 5, 3000, 'task', '', 'member/task/index'),
(3051, '阶段审核', 'member:task:review', 3, 1, 3050, '', '', NULL);
-- 两种账号都可查看、修改自己的账号（含申请转企业）、查标签、查与建超话；企业账号另可审核课题阶段。
-- 审核账号变更、笔记、超话与标签维护留给管理员角色
INSERT IGNORE INTO system_role_menu (id, role_id, menu_id) VALUES
(3100, 100, 3000), (3101, 100, 3010), (3102, 100, 3011), (3103, 100, 3012), (3104, 100, 3030),
(3105, 100, 3031), (3106, 100, 3040), (3107, 100, 3041), (3108, 100, 3042),
(3200, 200, 3000), (3201, 200, 3010), (3202, 200, 3011), (3203, 200, 3012), (3204, 200, 3030),
(3205, 200, 3031), (3206, 200, 3040), (3207, 200, 3041), (3208, 200, 3042), (3209, 200, 3050),
(3210, 200, 3051);

-- PMS 维修（issue 9）：配合维修人员按角色名“维修人员”查找（IotJdRecordServiceImpl.getAssist）
INSERT IGNORE INTO system_role (id, name, code, sort, status) VALUES
(6000, '维修人员', 'pms_maintainer', 60, 0);
