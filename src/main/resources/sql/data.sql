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

-- 供应商（supplier）的菜单权限，供角色分配；提交审核用创建权限
INSERT IGNORE INTO system_menu (id, name, permission, type, sort, parent_id) VALUES
(2021, '供应商查询', 'supplier:base:query', 3, 1, 0),
(2022, '供应商创建', 'supplier:base:create', 3, 2, 0),
(2023, '供应商更新', 'supplier:base:update', 3, 3, 0),
(2024, '供应商删除', 'supplier:base:delete', 3, 4, 0);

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

-- 会员内容：标签分类与超话分类字典（标签、超话按分类编号取分类名）
INSERT IGNORE INTO system_dict_type (id, name, type, status) VALUES
(9000, '内容标签分类', 'content_tag_category', 0),
(9001, '超话分类', 'super_topic_category', 0);
INSERT IGNORE INTO system_dict_data (id, sort, label, value, dict_type, status) VALUES
(9010, 1, '美食', '1', 'content_tag_category', 0),
(9011, 2, '旅行', '2', 'content_tag_category', 0),
(9012, 3, '穿搭', '3', 'content_tag_category', 0),
(9020, 1, '生活', '1', 'super_topic_category', 0),
(9021, 2, '科技', '2', 'super_topic_category', 0);

-- PMS 物料 / SAP（pms）：领料单同步的日期范围（SyncSapPickingListJob，日期 yyyy-MM-dd），
-- 物料领用单消息的接收角色（字典标签为角色标识，接收人是提交人上级部门中持有该角色的用户）
INSERT IGNORE INTO system_dict_type (id, name, type, status) VALUES
(7001, 'SAP领料单同步时间范围', 'iot_sap_pickinglist_synctime_range', 0),
(7002, '物料领用单消息接收角色', 'iot_material_req_msg_receive_role', 0);
INSERT IGNORE INTO system_dict_data (id, sort, label, value, dict_type, status) VALUES
(7001, 1, '开始时间', '2025-06-15', 'iot_sap_pickinglist_synctime_range', 0),
(7002, 2, '结束时间', '2025-12-31', 'iot_sap_pickinglist_synctime_range', 0),
(7003, 1, 'material_receiver', 'material_receiver', 'iot_material_req_msg_receive_role', 0);
INSERT IGNORE INTO system_role (id, name, code, sort, status) VALUES (7001, '物料领用接收人', 'material_receiver', 7001, 0);

-- pms 项目、日报与运行记录（pms）：代码里写死的三家公司部门（157 华岳/热泵、158 瑞鹰、163 星河）、
-- 日报审批角色、热泵与钻机的设备类别及其字典（remark = 设备类别 id）、日报字典，
-- 以及日报占位行的运行记录属性（类别 226 华岳、227 瑞鹰钻井、228 瑞鹰修井；description = 日报字段名）
INSERT IGNORE INTO system_dept (id, name, parent_id, sort, status) VALUES
(157, '瑞恒兴域', 100, 157, 0), (158, '瑞鹰国际', 100, 158, 0), (163, '四川瑞都', 100, 163, 0);
INSERT IGNORE INTO system_role (id, name, code, sort, status) VALUES (8001, '项目部日报审批RD', '项目部日报审批RD', 8001, 0);
INSERT IGNORE INTO rq_iot_product_classify (id, name, code, parent_id, sort, status) VALUES
(8001, '热泵', 'RB', 0, 8001, 0), (8002, '钻机', 'ZJ', 0, 8002, 0);
INSERT IGNORE INTO system_dict_type (id, name, type, status, remark) VALUES
(8001, '热泵设备类别', 'rq_iot_charger_device_category', 0, '8001'),
(8002, '钻机设备类别', 'rq_iot_derrick_device_category', 0, '8002'),
(8003, '星河日报状态', 'rdStatus', 0, NULL),
(8004, '星河施工工艺', 'rq_iot_project_technology_rd', 0, NULL),
(8005, '施工状态', 'constructionStatus', 0, NULL),
(8006, '非生产原因', 'nptReason', 0, NULL),
(8007, '星河日报生成时间', 'rq_iot_rd_daily_report_createtime', 0, NULL);
INSERT IGNORE INTO system_dict_data (id, sort, label, value, dict_type, status) VALUES
(8001, 1, '动迁', 'dq', 'rdStatus', 0), (8002, 2, '施工', 'sg', 'rdStatus', 0), (8003, 3, '完工', 'wg', 'rdStatus', 0),
(8011, 1, '压裂', '1', 'rq_iot_project_technology_rd', 0), (8012, 2, '连续油管', '2', 'rq_iot_project_technology_rd', 0),
(8013, 3, '带压作业', '3', 'rq_iot_project_technology_rd', 0),
(8021, 1, '施工', 'sg', 'constructionStatus', 0), (8022, 2, '搬迁', 'bq', 'constructionStatus', 0),
(8023, 3, '待命', 'dm', 'constructionStatus', 0), (8024, 4, '完工', 'wg', 'constructionStatus', 0),
(8031, 1, '设备故障', 'sbgz', 'nptReason', 0), (8032, 2, '天气', 'tq', 'nptReason', 0), (8033, 3, '等待', 'dd', 'nptReason', 0),
(8041, 1, '生成时间', '08:00', 'rq_iot_rd_daily_report_createtime', 0);
INSERT IGNORE INTO rq_iot_model_template_attrs (id, device_category_id, name, code, type, unit, description, model_attr, is_collection, is_sum, sort) VALUES
(8001, 226, '当日注气量', 'rzql', 'number', '方', 'dailyGasInjection', 'rzql', 0, 0, 1),
(8002, 226, '当日注水量', 'rzsl', 'number', '方', 'dailyWaterInjection', 'rzsl', 0, 0, 2),
(8003, 226, '当日注气时间', 'zqsj', 'number', '小时', 'dailyInjectGasTime', 'zqsj', 0, 0, 3),
(8004, 226, '当日注水时间', 'zssj', 'number', '小时', 'dailyInjectWaterTime', 'zssj', 0, 0, 4),
(8005, 226, '当日用电量', 'rydl', 'number', '千瓦时', 'dailyPowerUsage', 'rydl', 0, 0, 5),
(8006, 226, '非生产时间', 'fscsj', 'number', '小时', 'nonProductionTime', 'fscsj', 0, 0, 6),
(8011, 227, '当前井深', 'dqjs', 'number', '米', 'currentDepth', 'dqjs', 0, 0, 1),
(8012, 227, '当日用电量', 'rydl', 'number', '千瓦时', 'dailyPowerUsage', 'rydl', 0, 0, 2),
(8013, 227, '当日油耗', 'ryh', 'number', '升', 'dailyFuel', 'ryh', 0, 0, 3),
(8014, 227, '泥浆密度', 'njmd', 'number', 'g/cm3', 'mudDensity', 'njmd', 0, 0, 4),
(8021, 228, '当日用电量', 'rydl', 'number', '千瓦时', 'dailyPowerUsage', 'rydl', 0, 0, 1),
(8022, 228, '当日油耗', 'ryh', 'number', '升', 'dailyFuel', 'ryh', 0, 0, 2),
(8023, 228, '非生产时间', 'fscsj', 'number', '小时', 'nonProductionTime', 'fscsj', 0, 0, 3);

-- 设备状态字典（设备台账的 device_status 取值；首页设备状态图按它显示名称）
INSERT IGNORE INTO system_dict_type (id, name, type, status) VALUES (5000, '设备状态', 'pms_device_status', 0);
INSERT IGNORE INTO system_dict_data (id, sort, label, value, dict_type, status) VALUES
(5001, 1, '封存', 'fc', 'pms_device_status', 0), (5002, 2, '待保养', 'dby', 'pms_device_status', 0),
(5003, 3, '维修中', 'wxz', 'pms_device_status', 0), (5004, 4, '报废', 'bf', 'pms_device_status', 0),
(5005, 5, '闲置', 'xz', 'pms_device_status', 0), (5006, 6, '施工', 'sg', 'pms_device_status', 0),
(5007, 7, '动迁', 'dq', 'pms_device_status', 0), (5008, 8, '待命', 'dm', 'pms_device_status', 0),
(5009, 9, '驻地待命', 'zddm', 'pms_device_status', 0), (5010, 10, '完工', 'wg', 'pms_device_status', 0),
(5011, 11, '现场待命', 'xcdm', 'pms_device_status', 0), (5012, 12, '准备', 'zb', 'pms_device_status', 0),
(5013, 13, '待维修', 'dwx', 'pms_device_status', 0), (5014, 14, '观察使用', 'gcsy', 'pms_device_status', 0);

-- PMS 维修：配合维修人员按角色名“维修人员”查找（IotJdRecordServiceImpl.getAssist）
INSERT IGNORE INTO system_role (id, name, code, sort, status) VALUES
(6000, '维修人员', 'pms_maintainer', 60, 0);
