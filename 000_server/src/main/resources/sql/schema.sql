-- 表结构：每张表都有 BaseDO 的 creator、create_time、updater、update_time、deleted 列

CREATE TABLE IF NOT EXISTS system_dept (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    name          VARCHAR(64)  NOT NULL DEFAULT '',
    parent_id     BIGINT       NOT NULL DEFAULT 0,
    sort          INT          NOT NULL DEFAULT 0,
    leader_user_id BIGINT      NULL,
    phone         VARCHAR(32)  NULL,
    email         VARCHAR(64)  NULL,
    type          VARCHAR(16)  NULL,
    status        TINYINT      NOT NULL DEFAULT 0,
    creator       VARCHAR(64)  NULL DEFAULT '',
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater       VARCHAR(64)  NULL DEFAULT '',
    update_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted       TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '部门';

CREATE TABLE IF NOT EXISTS system_users (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    username      VARCHAR(64)  NOT NULL,
    password      VARCHAR(128) NOT NULL DEFAULT '',
    nickname      VARCHAR(64)  NOT NULL DEFAULT '',
    dept_id       BIGINT       NULL,
    email         VARCHAR(64)  NULL,
    mobile        VARCHAR(16)  NULL,
    status        TINYINT      NOT NULL DEFAULT 0,
    creator       VARCHAR(64)  NULL DEFAULT '',
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater       VARCHAR(64)  NULL DEFAULT '',
    update_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted       TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    UNIQUE KEY uk_username (username)
) COMMENT '管理员用户';

CREATE TABLE IF NOT EXISTS system_role (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    name          VARCHAR(64)  NOT NULL,
    code          VARCHAR(64)  NOT NULL,
    sort          INT          NOT NULL DEFAULT 0,
    status        TINYINT      NOT NULL DEFAULT 0,
    creator       VARCHAR(64)  NULL DEFAULT '',
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater       VARCHAR(64)  NULL DEFAULT '',
    update_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted       TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '角色';

CREATE TABLE IF NOT EXISTS system_menu (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    name          VARCHAR(64)  NOT NULL,
    permission    VARCHAR(128) NOT NULL DEFAULT '',
    type          TINYINT      NOT NULL DEFAULT 3,
    sort          INT          NOT NULL DEFAULT 0,
    parent_id     BIGINT       NOT NULL DEFAULT 0,
    path          VARCHAR(200) NULL DEFAULT '',
    icon          VARCHAR(100) NULL DEFAULT '',
    component     VARCHAR(255) NULL,
    visible       TINYINT(1)   NOT NULL DEFAULT 1,
    status        TINYINT      NOT NULL DEFAULT 0,
    creator       VARCHAR(64)  NULL DEFAULT '',
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater       VARCHAR(64)  NULL DEFAULT '',
    update_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted       TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '菜单权限';

CREATE TABLE IF NOT EXISTS system_user_role (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    user_id       BIGINT       NOT NULL,
    role_id       BIGINT       NOT NULL,
    creator       VARCHAR(64)  NULL DEFAULT '',
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater       VARCHAR(64)  NULL DEFAULT '',
    update_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted       TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '用户和角色关联';

CREATE TABLE IF NOT EXISTS system_role_menu (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    role_id       BIGINT       NOT NULL,
    menu_id       BIGINT       NOT NULL,
    creator       VARCHAR(64)  NULL DEFAULT '',
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater       VARCHAR(64)  NULL DEFAULT '',
    update_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted       TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '角色和菜单关联';

CREATE TABLE IF NOT EXISTS system_dict_type (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    name          VARCHAR(100) NOT NULL DEFAULT '',
    type          VARCHAR(100) NOT NULL DEFAULT '',
    status        TINYINT      NOT NULL DEFAULT 0,
    remark        VARCHAR(500) NULL,
    creator       VARCHAR(64)  NULL DEFAULT '',
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater       VARCHAR(64)  NULL DEFAULT '',
    update_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted       TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '字典类型';

CREATE TABLE IF NOT EXISTS system_dict_data (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    sort          INT          NOT NULL DEFAULT 0,
    label         VARCHAR(100) NOT NULL DEFAULT '',
    value         VARCHAR(100) NOT NULL DEFAULT '',
    dict_type     VARCHAR(100) NOT NULL DEFAULT '',
    status        TINYINT      NOT NULL DEFAULT 0,
    color_type    VARCHAR(100) NULL DEFAULT '',
    css_class     VARCHAR(100) NULL DEFAULT '',
    remark        VARCHAR(500) NULL,
    creator       VARCHAR(64)  NULL DEFAULT '',
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater       VARCHAR(64)  NULL DEFAULT '',
    update_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted       TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '字典数据';

CREATE TABLE IF NOT EXISTS system_sap_org (
    id                    BIGINT       NOT NULL AUTO_INCREMENT,
    factory_code          VARCHAR(32)  NULL,
    factory_name          VARCHAR(128) NULL,
    cost_center_code      VARCHAR(32)  NULL,
    cost_center_name      VARCHAR(128) NULL,
    storage_location_code VARCHAR(32)  NULL,
    storage_location_name VARCHAR(128) NULL,
    type                  TINYINT      NOT NULL,
    responsible_person    VARCHAR(255) NULL,
    sort                  INT          NOT NULL DEFAULT 0,
    status                TINYINT      NOT NULL DEFAULT 0,
    remark                VARCHAR(500) NULL,
    creator               VARCHAR(64)  NULL DEFAULT '',
    create_time           DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater               VARCHAR(64)  NULL DEFAULT '',
    update_time           DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted               TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT 'SAP 组织主数据';

CREATE TABLE IF NOT EXISTS system_dept_sap_org (
    id                BIGINT      NOT NULL AUTO_INCREMENT,
    dept_id           BIGINT      NOT NULL,
    sap_org_id        BIGINT      NULL,
    factory_id        BIGINT      NULL,
    cost_center_id    BIGINT      NULL,
    stock_location_id BIGINT      NULL,
    creator           VARCHAR(64) NULL DEFAULT '',
    create_time       DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater           VARCHAR(64) NULL DEFAULT '',
    update_time       DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted           TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '部门与 SAP 组织的对应关系';

CREATE TABLE IF NOT EXISTS system_notify_message (
    id              BIGINT       NOT NULL AUTO_INCREMENT,
    user_id         BIGINT       NOT NULL,
    user_type       TINYINT      NOT NULL,
    template_code   VARCHAR(64)  NOT NULL,
    template_params VARCHAR(2048) NULL,
    read_status     TINYINT(1)   NOT NULL DEFAULT 0,
    creator         VARCHAR(64)  NULL DEFAULT '',
    create_time     DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater         VARCHAR(64)  NULL DEFAULT '',
    update_time     DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted         TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '站内信';

CREATE TABLE IF NOT EXISTS system_sms_code (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    mobile      VARCHAR(16) NOT NULL,
    code        VARCHAR(8)  NOT NULL,
    scene       TINYINT     NOT NULL,
    create_ip   VARCHAR(64) NULL,
    used        TINYINT(1)  NOT NULL DEFAULT 0,
    used_time   DATETIME    NULL,
    expire_time DATETIME    NOT NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_mobile (mobile)
) COMMENT '短信验证码';
