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

-- ========== 商品（003 product）：SPU / SKU 与平台上架 ==========

CREATE TABLE IF NOT EXISTS product_spu (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NOT NULL,
    pic_url VARCHAR(512) NULL,
    price INT NULL,
    market_price INT NULL,
    stock INT NULL,
    status TINYINT NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '商品 SPU';

CREATE TABLE IF NOT EXISTS product_sku (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    spu_id BIGINT NOT NULL,
    properties VARCHAR(2048) NULL,
    price INT NULL,
    market_price INT NULL,
    stock INT NULL,
    sales_count INT NULL,
    bar_code VARCHAR(64) NULL,
    pic_url VARCHAR(512) NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_spu_id (spu_id)
) COMMENT '商品 SKU';

CREATE TABLE IF NOT EXISTS product_property (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    name VARCHAR(64) NOT NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '商品属性项';

CREATE TABLE IF NOT EXISTS product_favorite (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    user_id BIGINT NOT NULL,
    spu_id BIGINT NOT NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '商品收藏';

CREATE TABLE IF NOT EXISTS product_browse_history (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    user_id BIGINT NOT NULL,
    spu_id BIGINT NOT NULL,
    user_deleted TINYINT(1) NOT NULL DEFAULT 0,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '商品浏览历史';

CREATE TABLE IF NOT EXISTS product_platform_listing (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    task_no VARCHAR(64) NOT NULL,
    platform VARCHAR(32) NOT NULL,
    status TINYINT NOT NULL,
    spu_count INT NULL,
    sku_count INT NULL,
    success_count INT NULL,
    fail_count INT NULL,
    remark VARCHAR(512) NULL,
    finish_time DATETIME NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '商品平台上架任务';

CREATE TABLE IF NOT EXISTS product_platform_listing_item (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    task_id BIGINT NOT NULL,
    platform VARCHAR(32) NOT NULL,
    spu_id BIGINT NOT NULL,
    platform_spu_id VARCHAR(128) NULL,
    platform_category_id VARCHAR(64) NULL,
    platform_category_name VARCHAR(128) NULL,
    platform_title VARCHAR(255) NULL,
    platform_desc VARCHAR(2048) NULL,
    platform_price INT NULL,
    status TINYINT NOT NULL,
    fail_reason VARCHAR(1024) NULL,
    ext_json VARCHAR(2048) NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_task_id (task_id)
) COMMENT '商品平台上架明细（SPU）';

CREATE TABLE IF NOT EXISTS product_platform_listing_sku (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    item_id BIGINT NOT NULL,
    platform VARCHAR(32) NOT NULL,
    spu_id BIGINT NOT NULL,
    sku_id BIGINT NOT NULL,
    platform_sku_id VARCHAR(128) NULL,
    platform_sku_title VARCHAR(255) NULL,
    platform_price INT NULL,
    platform_stock INT NULL,
    platform_bar_code VARCHAR(64) NULL,
    status TINYINT NOT NULL,
    fail_reason VARCHAR(1024) NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_item_id (item_id)
) COMMENT '商品平台上架明细（SKU）';

CREATE TABLE IF NOT EXISTS product_platform_spu_snapshot (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    platform VARCHAR(32) NOT NULL,
    spu_id BIGINT NOT NULL,
    platform_spu_id VARCHAR(128) NULL,
    platform_title VARCHAR(255) NULL,
    platform_category_id VARCHAR(64) NULL,
    platform_category_name VARCHAR(128) NULL,
    platform_price INT NULL,
    sku_total INT NULL,
    sku_success INT NULL,
    sku_fail INT NULL,
    last_task_id BIGINT NULL,
    status TINYINT NOT NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_spu_platform (spu_id, platform)
) COMMENT '平台 SPU 快照';

CREATE TABLE IF NOT EXISTS product_platform_sku_snapshot (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    platform VARCHAR(32) NOT NULL,
    spu_id BIGINT NOT NULL,
    sku_id BIGINT NOT NULL,
    platform_spu_id VARCHAR(128) NULL,
    platform_sku_id VARCHAR(128) NULL,
    platform_price INT NULL,
    platform_stock INT NULL,
    platform_bar_code VARCHAR(64) NULL,
    last_task_id BIGINT NULL,
    status TINYINT NOT NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_sku_platform (sku_id, platform)
) COMMENT '平台 SKU 快照';

-- ========== 供应商（006 supplier）：dept_id 与 creator 供数据权限使用 ==========

CREATE TABLE IF NOT EXISTS supplier (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    code VARCHAR(64) NULL,
    name VARCHAR(255) NOT NULL,
    classification VARCHAR(64) NULL,
    type VARCHAR(16) NULL,
    nature VARCHAR(16) NULL,
    credit_code VARCHAR(64) NULL,
    tin VARCHAR(64) NULL,
    corporation VARCHAR(64) NULL,
    incorporation_date DATETIME NULL,
    address VARCHAR(512) NULL,
    biz_scope VARCHAR(2048) NULL,
    registered_capital VARCHAR(64) NULL,
    annual_turnove VARCHAR(64) NULL,
    size VARCHAR(64) NULL,
    status TINYINT NULL,
    remark VARCHAR(512) NULL,
    process_instance_id VARCHAR(64) NULL,
    audit_status TINYINT NULL,
    customer_nature VARCHAR(32) NULL,
    sap_code VARCHAR(64) NULL,
    sap_sync_time DATETIME NULL,
    dept_id BIGINT NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_dept_id (dept_id),
    KEY idx_code (code)
) COMMENT '供应商';

CREATE TABLE IF NOT EXISTS supplier_certificate (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    supplier_id BIGINT NOT NULL,
    supplier_name VARCHAR(255) NULL,
    type VARCHAR(32) NULL,
    name VARCHAR(255) NULL,
    urls VARCHAR(2048) NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_supplier_id (supplier_id)
) COMMENT '供应商资质证书';

CREATE TABLE IF NOT EXISTS supplier_connect_record (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    supplier_id BIGINT NOT NULL,
    supplier_name VARCHAR(255) NULL,
    user_id BIGINT NULL,
    username VARCHAR(64) NULL,
    contact_id BIGINT NULL,
    contact_name VARCHAR(64) NULL,
    reason VARCHAR(512) NULL,
    content VARCHAR(2048) NULL,
    urls VARCHAR(2048) NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_supplier_id (supplier_id)
) COMMENT '供应商联系记录';

CREATE TABLE IF NOT EXISTS supplier_contact (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    supplier_id BIGINT NOT NULL,
    supplier_name VARCHAR(255) NULL,
    name VARCHAR(64) NULL,
    position VARCHAR(64) NULL,
    telephone VARCHAR(32) NULL,
    email VARCHAR(128) NULL,
    product_ids VARCHAR(512) NULL,
    product_names VARCHAR(1024) NULL,
    remark VARCHAR(512) NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_supplier_id (supplier_id)
) COMMENT '供应商联系人';

CREATE TABLE IF NOT EXISTS supplier_core_product (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    supplier_id BIGINT NOT NULL,
    supplier_name VARCHAR(255) NULL,
    product_id BIGINT NULL,
    product_name VARCHAR(255) NULL,
    advantage VARCHAR(2048) NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_supplier_id (supplier_id)
) COMMENT '供应商核心产品';

CREATE TABLE IF NOT EXISTS supplier_product_category (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    name VARCHAR(64) NOT NULL,
    parent_id BIGINT NULL,
    status TINYINT NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '供应商产品分类';

CREATE TABLE IF NOT EXISTS supplier_product (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NOT NULL,
    product_code VARCHAR(64) NULL,
    introduction VARCHAR(2048) NULL,
    category_id BIGINT NULL,
    sort INT NULL,
    status TINYINT NULL,
    creator     VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)  NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '供应商产品信息';
-- ========== pms 设备：台账、分类、导航树、资料、BOM、负责人、运行记录、模板 ==========

CREATE TABLE IF NOT EXISTS rq_iot_device (
    id               BIGINT       NOT NULL AUTO_INCREMENT,
    device_code      VARCHAR(255) NULL,
    device_name      VARCHAR(255) NULL,
    brand            BIGINT       NULL,
    brand_name       VARCHAR(255) NULL,
    model            VARCHAR(255) NULL,
    dept_id          BIGINT       NULL,
    device_status    VARCHAR(255) NULL,
    asset_property   VARCHAR(255) NULL,
    pic_url          VARCHAR(255) NULL,
    remark           VARCHAR(255) NULL,
    manufacturer_id  BIGINT       NULL,
    supplier_id      BIGINT       NULL,
    man_date         DATETIME     NULL,
    nameplate        VARCHAR(255) NULL,
    expires          DATETIME     NULL,
    pl_price         INT          NULL,
    pl_date          DATETIME     NULL,
    pl_year          INT          NULL,
    pl_start_date    DATETIME     NULL,
    pl_monthed       INT          NULL,
    pl_amounted      DOUBLE       NULL,
    remain_amount    DOUBLE       NULL,
    info_id          BIGINT       NULL,
    info_type        VARCHAR(255) NULL,
    info_name        VARCHAR(255) NULL,
    info_remark      VARCHAR(255) NULL,
    info_url         VARCHAR(255) NULL,
    template_json    TEXT         NULL,
    asset_class      BIGINT       NULL,
    bom_sync_status  INT          NULL,
    car_id           BIGINT       NULL,
    vehicle_name     VARCHAR(255) NULL,
    enable_date      DATETIME     NULL,
    yf_class         VARCHAR(255) NULL,
    yf_device_code   VARCHAR(255) NULL,
    yf_device_id     BIGINT       NULL,
    asset_ownership  VARCHAR(255) NULL,
    use_project      VARCHAR(255) NULL,
    sort_column      INT          NULL,
    charge_name      VARCHAR(255) NULL,
    if_inline        INT          NULL,
    last_inline_time VARCHAR(255) NULL,
    lng              DOUBLE       NULL,
    lat              DOUBLE       NULL,
    creator          VARCHAR(64)  NULL DEFAULT '',
    create_time      DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater          VARCHAR(64)  NULL DEFAULT '',
    update_time      DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted          TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_device_code (device_code),
    KEY idx_dept_id (dept_id)
) COMMENT '设备台账';

CREATE TABLE IF NOT EXISTS rq_iot_product_classify (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    name        VARCHAR(255) NULL,
    code        VARCHAR(255) NULL,
    parent_id   BIGINT       NULL,
    sort        INT          NULL DEFAULT 0,
    status      INT          NULL DEFAULT 0,
    remark      VARCHAR(255) NULL,
    creator     VARCHAR(64)  NULL DEFAULT '',
    create_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64)  NULL DEFAULT '',
    update_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_parent_id (parent_id)
) COMMENT '设备分类';

CREATE TABLE IF NOT EXISTS rq_iot_tree (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    name        VARCHAR(255) NULL,
    type        VARCHAR(255) NULL,
    origin_id   BIGINT       NULL,
    parent_id   BIGINT       NULL,
    dept_id     BIGINT       NULL,
    dept_name   VARCHAR(255) NULL,
    device_code VARCHAR(255) NULL,
    sort        INT          NULL DEFAULT 0,
    status      INT          NULL DEFAULT 0,
    remark      VARCHAR(255) NULL,
    creator     VARCHAR(64)  NULL DEFAULT '',
    create_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64)  NULL DEFAULT '',
    update_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_parent_id (parent_id),
    KEY idx_origin_id (origin_id)
) COMMENT '设备导航树（部门、设备、资料文件夹）';

CREATE TABLE IF NOT EXISTS rq_iot_info_classify (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    name        VARCHAR(255) NULL,
    parent_id   BIGINT       NULL,
    device_id   BIGINT       NULL,
    dept_id     BIGINT       NULL,
    status      INT          NULL,
    sort        INT          NULL DEFAULT 0,
    remark      VARCHAR(255) NULL,
    creator     VARCHAR(64)  NULL DEFAULT '',
    create_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64)  NULL DEFAULT '',
    update_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_parent_id (parent_id)
) COMMENT '设备资料分类';

CREATE TABLE IF NOT EXISTS rq_iot_info (
    id          BIGINT        NOT NULL AUTO_INCREMENT,
    class_id    BIGINT        NULL,
    device_id   BIGINT        NULL,
    dept_id     BIGINT        NULL,
    dept_name   VARCHAR(255)  NULL,
    device_code VARCHAR(255)  NULL,
    filename    VARCHAR(255)  NULL,
    file_type   VARCHAR(255)  NULL,
    file_path   VARCHAR(1024) NULL,
    file_size   VARCHAR(255)  NULL,
    remark      VARCHAR(255)  NULL,
    creator     VARCHAR(64)   NULL DEFAULT '',
    create_time DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64)   NULL DEFAULT '',
    update_time DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)    NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_class_id (class_id)
) COMMENT '设备资料';

CREATE TABLE IF NOT EXISTS rq_iot_device_bom (
    id                 BIGINT        NOT NULL AUTO_INCREMENT,
    device_category_id BIGINT        NULL,
    device_id          BIGINT        NULL,
    name               VARCHAR(255)  NULL,
    code               VARCHAR(255)  NULL,
    parent_id          BIGINT        NULL,
    child_ids          VARCHAR(1024) NULL,
    level              INT           NULL,
    leaf_flag          INT           NULL,
    sort               INT           NULL DEFAULT 0,
    type               VARCHAR(1024) NULL,
    status             INT           NULL,
    remark             VARCHAR(255)  NULL,
    version            INT           NULL,
    creator            VARCHAR(64)   NULL DEFAULT '',
    create_time        DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater            VARCHAR(64)   NULL DEFAULT '',
    update_time        DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted            TINYINT(1)    NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_device_id (device_id)
) COMMENT '设备BOM';

CREATE TABLE IF NOT EXISTS rq_iot_device_material (
    id                 BIGINT        NOT NULL AUTO_INCREMENT,
    device_category_id BIGINT        NULL,
    device_id          BIGINT        NULL,
    name               VARCHAR(255)  NULL,
    bom_node_id        BIGINT        NULL,
    code               VARCHAR(255)  NULL,
    material_id        BIGINT        NULL,
    quantity           DECIMAL(20,4) NULL,
    status             INT           NULL,
    remark             VARCHAR(255)  NULL,
    creator            VARCHAR(64)   NULL DEFAULT '',
    create_time        DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater            VARCHAR(64)   NULL DEFAULT '',
    update_time        DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted            TINYINT(1)    NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_bom_node_id (bom_node_id)
) COMMENT '设备BOM物料关联';

CREATE TABLE IF NOT EXISTS rq_iot_device_person (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    device_id   BIGINT       NULL,
    person_id   BIGINT       NULL,
    status      INT          NULL,
    remark      VARCHAR(255) NULL,
    creator     VARCHAR(64)  NULL DEFAULT '',
    create_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater     VARCHAR(64)  NULL DEFAULT '',
    update_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted     TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_device_id (device_id)
) COMMENT '设备责任人';

CREATE TABLE IF NOT EXISTS rq_iot_device_run_log (
    id             BIGINT        NOT NULL AUTO_INCREMENT,
    dept_id        BIGINT        NULL,
    device_id      BIGINT        NULL,
    device_code    VARCHAR(255)  NULL,
    device_comp    VARCHAR(255)  NULL,
    point_code     VARCHAR(255)  NULL,
    point_name     VARCHAR(255)  NULL,
    type           INT           NULL,
    value          DECIMAL(20,4) NULL,
    time           DATETIME      NULL,
    daily_run_time DECIMAL(20,4) NULL,
    total_run_time DECIMAL(20,4) NULL,
    daily_mileage  DECIMAL(20,4) NULL,
    total_mileage  DECIMAL(20,4) NULL,
    fill_content   VARCHAR(255)  NULL,
    is_sum         INT           NULL,
    remark         VARCHAR(255)  NULL,
    creator        VARCHAR(64)   NULL DEFAULT '',
    create_time    DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater        VARCHAR(64)   NULL DEFAULT '',
    update_time    DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted        TINYINT(1)    NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_device_id (device_id)
) COMMENT '设备运行记录';

CREATE TABLE IF NOT EXISTS rq_iot_device_template (
    id                 BIGINT       NOT NULL AUTO_INCREMENT,
    device_category_id BIGINT       NULL,
    device_id          BIGINT       NULL,
    name               VARCHAR(255) NULL,
    code               VARCHAR(255) NULL,
    attrs              TEXT         NULL,
    description        VARCHAR(255) NULL,
    status             INT          NULL,
    sort               INT          NULL,
    remark             VARCHAR(255) NULL,
    version            INT          NULL,
    creator            VARCHAR(64)  NULL DEFAULT '',
    create_time        DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater            VARCHAR(64)  NULL DEFAULT '',
    update_time        DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted            TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '设备模板';

CREATE TABLE IF NOT EXISTS rq_iot_device_template_attrs (
    id                 BIGINT        NOT NULL AUTO_INCREMENT,
    device_category_id BIGINT        NULL,
    device_id          BIGINT        NULL,
    template_id        BIGINT        NULL,
    name               VARCHAR(255)  NULL,
    code               VARCHAR(255)  NULL,
    type               VARCHAR(255)  NULL,
    required_flag      INT           NULL,
    default_value      VARCHAR(255)  NULL,
    unit               VARCHAR(255)  NULL,
    description        VARCHAR(255)  NULL,
    status             INT           NULL,
    remark             VARCHAR(255)  NULL,
    sort               INT           NULL,
    select_options     VARCHAR(1024) NULL,
    version            INT           NULL,
    creator            VARCHAR(64)   NULL DEFAULT '',
    create_time        DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater            VARCHAR(64)   NULL DEFAULT '',
    update_time        DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted            TINYINT(1)    NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '设备模板属性';

CREATE TABLE IF NOT EXISTS rq_iot_device_category_template (
    id                 BIGINT       NOT NULL AUTO_INCREMENT,
    device_category_id BIGINT       NULL,
    name               VARCHAR(255) NULL,
    code               VARCHAR(255) NULL,
    attrs              TEXT         NULL,
    description        VARCHAR(255) NULL,
    status             INT          NULL,
    sort               INT          NULL,
    remark             VARCHAR(255) NULL,
    version            INT          NULL,
    creator            VARCHAR(64)  NULL DEFAULT '',
    create_time        DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater            VARCHAR(64)  NULL DEFAULT '',
    update_time        DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted            TINYINT(1)   NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '设备分类模板';

CREATE TABLE IF NOT EXISTS rq_iot_device_category_template_attrs (
    id                 BIGINT        NOT NULL AUTO_INCREMENT,
    device_category_id BIGINT        NULL,
    template_id        BIGINT        NULL,
    name               VARCHAR(255)  NULL,
    code               VARCHAR(255)  NULL,
    type               VARCHAR(255)  NULL,
    required_flag      INT           NULL,
    default_value      VARCHAR(255)  NULL,
    unit               VARCHAR(255)  NULL,
    description        VARCHAR(255)  NULL,
    status             INT           NULL,
    remark             VARCHAR(255)  NULL,
    sort               INT           NULL,
    select_options     VARCHAR(1024) NULL,
    version            INT           NULL,
    creator            VARCHAR(64)   NULL DEFAULT '',
    create_time        DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater            VARCHAR(64)   NULL DEFAULT '',
    update_time        DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted            TINYINT(1)    NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '设备分类模板属性';
-- 004_pms：APP 版本、故障知识库、巡检明细、附件、保养计划与 BOM、保养物料、维修物料、型号、模板与属性、编码分类

CREATE TABLE IF NOT EXISTS rq_iot_app (
    id BIGINT NOT NULL AUTO_INCREMENT,
    app_name VARCHAR(255) NULL,
    app_version VARCHAR(255) NULL,
    url VARCHAR(1024) NULL,
    remark VARCHAR(1024) NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT 'APP版本';

CREATE TABLE IF NOT EXISTS rq_iot_information_db (
    id BIGINT NOT NULL AUTO_INCREMENT,
    device_type BIGINT NULL,
    class_name VARCHAR(255) NULL,
    failure_influence VARCHAR(255) NULL,
    failure_system VARCHAR(255) NULL,
    description VARCHAR(1024) NULL,
    solutions VARCHAR(1024) NULL,
    remark VARCHAR(1024) NULL,
    process_instance_id VARCHAR(255) NULL,
    audit_status INT NULL,
    dept_id BIGINT NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '故障知识库';

CREATE TABLE IF NOT EXISTS rq_iot_inspect_order_detail (
    id BIGINT NOT NULL AUTO_INCREMENT,
    order_id BIGINT NULL,
    device_id BIGINT NULL,
    route_id BIGINT NULL,
    item_id BIGINT NULL,
    index_id BIGINT NULL,
    route_index BIGINT NULL,
    item VARCHAR(255) NULL,
    standard VARCHAR(255) NULL,
    urls VARCHAR(1024) NULL,
    if_normal TINYINT(1) NULL,
    ignore_reason TINYINT(1) NULL,
    description VARCHAR(1024) NULL,
    pic_url VARCHAR(1024) NULL,
    remark VARCHAR(1024) NULL,
    dept_id BIGINT NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '巡检工单明细';

CREATE TABLE IF NOT EXISTS rq_iot_attachment (
    id BIGINT NOT NULL AUTO_INCREMENT,
    category VARCHAR(255) NULL,
    biz_id BIGINT NULL,
    type VARCHAR(255) NULL,
    filename VARCHAR(255) NULL,
    file_type VARCHAR(255) NULL,
    file_path VARCHAR(1024) NULL,
    file_size VARCHAR(255) NULL,
    remark VARCHAR(1024) NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '文件附件';

CREATE TABLE IF NOT EXISTS rq_iot_main_plan_bom_material (
    id BIGINT NOT NULL AUTO_INCREMENT,
    main_plan_id BIGINT NULL,
    main_plan_detail_id BIGINT NULL,
    device_category_id BIGINT NULL,
    bom_node_id BIGINT NULL,
    name VARCHAR(255) NULL,
    code VARCHAR(255) NULL,
    material_id BIGINT NULL,
    quantity DECIMAL(20,4) NULL,
    unit_price DECIMAL(20,4) NULL,
    kilometer_cycle DECIMAL(20,4) NULL,
    kilo_cycle_lead DECIMAL(20,4) NULL,
    time_period DECIMAL(20,4) NULL,
    time_period_lead DECIMAL(20,4) NULL,
    natural_date_period DECIMAL(20,4) NULL,
    natural_date_period_lead DECIMAL(20,4) NULL,
    sort INT NULL,
    status INT NULL,
    remark VARCHAR(1024) NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '保养计划BOM物料';

CREATE TABLE IF NOT EXISTS rq_iot_maintenance_bom (
    id BIGINT NOT NULL AUTO_INCREMENT,
    plan_id BIGINT NULL,
    plan_detail_id BIGINT NULL,
    device_category_id BIGINT NULL,
    device_id BIGINT NULL,
    rule VARCHAR(255) NULL,
    mileage_rule INT NULL,
    natural_date_rule INT NULL,
    running_time_rule INT NULL,
    last_running_time DECIMAL(20,4) NULL,
    next_running_time DECIMAL(20,4) NULL,
    time_period_lead DECIMAL(20,4) NULL,
    last_running_kilometers DECIMAL(20,4) NULL,
    next_running_kilometers DECIMAL(20,4) NULL,
    kilo_cycle_lead DECIMAL(20,4) NULL,
    last_natural_date DATETIME NULL,
    next_natural_date DECIMAL(20,4) NULL,
    natural_date_period_lead DECIMAL(20,4) NULL,
    bom_node_id BIGINT NULL,
    name VARCHAR(255) NULL,
    code VARCHAR(255) NULL,
    parent_id BIGINT NULL,
    child_ids VARCHAR(1024) NULL,
    level INT NULL,
    leaf_flag INT NULL,
    sort INT NULL,
    type VARCHAR(255) NULL,
    status INT NULL,
    remark VARCHAR(1024) NULL,
    version INT NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '保养计划明细BOM';

CREATE TABLE IF NOT EXISTS rq_iot_main_work_order_bom_material (
    id BIGINT NOT NULL AUTO_INCREMENT,
    main_plan_id BIGINT NULL,
    work_order_id BIGINT NULL,
    main_work_order_detail_id BIGINT NULL,
    device_category_id BIGINT NULL,
    bom_node_id BIGINT NULL,
    name VARCHAR(255) NULL,
    code VARCHAR(255) NULL,
    material_id BIGINT NULL,
    material_code VARCHAR(255) NULL,
    material_name VARCHAR(255) NULL,
    quantity DECIMAL(20,4) NULL,
    unit VARCHAR(255) NULL,
    unit_price DECIMAL(20,4) NULL,
    total_price DECIMAL(20,4) NULL,
    kilometer_cycle DECIMAL(20,4) NULL,
    kilo_cycle_lead DECIMAL(20,4) NULL,
    time_period DECIMAL(20,4) NULL,
    time_period_lead DECIMAL(20,4) NULL,
    natural_date_period DECIMAL(20,4) NULL,
    natural_date_period_lead DECIMAL(20,4) NULL,
    material_source VARCHAR(255) NULL,
    inventory_address VARCHAR(255) NULL,
    factory_id BIGINT NULL,
    cost_center_id BIGINT NULL,
    storage_location_id BIGINT NULL,
    sort INT NULL,
    status INT NULL,
    remark VARCHAR(1024) NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '保养工单BOM物料';

CREATE TABLE IF NOT EXISTS rq_iot_model (
    id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NULL,
    brand BIGINT NULL,
    brand_name VARCHAR(255) NULL,
    standard VARCHAR(255) NULL,
    sort INT NULL,
    status INT NULL,
    remark VARCHAR(1024) NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '设备型号';

CREATE TABLE IF NOT EXISTS rq_iot_model_template (
    id BIGINT NOT NULL AUTO_INCREMENT,
    device_category_id BIGINT NULL,
    name VARCHAR(255) NULL,
    code VARCHAR(255) NULL,
    attrs TEXT NULL,
    description VARCHAR(1024) NULL,
    status INT NULL,
    sort INT NULL,
    remark VARCHAR(1024) NULL,
    version INT NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '设备类型模板';

CREATE TABLE IF NOT EXISTS rq_iot_model_template_attrs (
    id BIGINT NOT NULL AUTO_INCREMENT,
    device_category_id BIGINT NULL,
    device_id BIGINT NULL,
    template_id BIGINT NULL,
    name VARCHAR(255) NULL,
    code VARCHAR(255) NULL,
    type VARCHAR(255) NULL,
    required_flag INT NULL,
    default_value VARCHAR(255) NULL,
    unit VARCHAR(255) NULL,
    description VARCHAR(1024) NULL,
    status INT NULL,
    model_attr VARCHAR(255) NULL,
    is_collection INT NULL,
    is_sum INT NULL,
    remark VARCHAR(1024) NULL,
    sort INT NULL,
    select_options VARCHAR(1024) NULL,
    version INT NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '设备模板属性';

CREATE TABLE IF NOT EXISTS rq_iot_maintain_material (
    id BIGINT NOT NULL AUTO_INCREMENT,
    maintain_id BIGINT NULL,
    dept_id BIGINT NULL,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    unit VARCHAR(255) NULL,
    price DECIMAL(20,4) NULL,
    source_type VARCHAR(255) NULL,
    deplete_count DECIMAL(20,4) NULL,
    total_count DECIMAL(20,4) NULL,
    sap_code VARCHAR(255) NULL,
    status INT NULL,
    remark VARCHAR(1024) NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '维修物料';

CREATE TABLE IF NOT EXISTS rq_iot_maintenance_plan (
    id BIGINT NOT NULL AUTO_INCREMENT,
    serial_number VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    responsible_person VARCHAR(255) NULL,
    responsible_person_name VARCHAR(255) NULL,
    status INT NULL,
    dept_id BIGINT NULL,
    remark VARCHAR(1024) NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '保养计划';

CREATE TABLE IF NOT EXISTS rq_iot_yf_classify (
    id BIGINT NOT NULL AUTO_INCREMENT,
    parent_id BIGINT NULL,
    name VARCHAR(255) NULL,
    code VARCHAR(255) NULL,
    company VARCHAR(255) NULL,
    sort INT NULL,
    status INT NULL,
    remark VARCHAR(1024) NULL,
    creator VARCHAR(64) NULL DEFAULT '',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updater VARCHAR(64) NULL DEFAULT '',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    deleted TINYINT(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) COMMENT '编码分类';
