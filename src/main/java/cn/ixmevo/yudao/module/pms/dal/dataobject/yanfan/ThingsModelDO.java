/*
 * Maps one row of the iot_things_model table, the thing-model definitions of a product, read from
 * the data collection platform's own database. The class does not extend BaseDO, so it has none of
 * the fields that base adds to the module's other entities. Its creator, updater and delete flag
 * are ordinary string columns of that table. The JSON in specs is kept as a raw String with no
 * type handler, so callers parse it themselves. Lombok @Data supplies the getters, setters, equals
 * and toString; there is no builder and there are no chained setters.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 数采平台（yanfan）的物模型，读自其数据库
 */
@TableName("iot_things_model")
@Data
public class ThingsModelDO {

    /**
     * Marked as the primary key for MyBatis-Plus, so by-id lookups and updates key on this field
     * rather than on an id field.
     */
    @TableId
    private Long modelId;
    /**
     * 物模型名称
     */
    private String modelName;
    /**
     * 产品id
     */
    private Long productId;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 租户名称
     */
    private String tenantName;
    /**
     * 标识符
     */
    private String identifier;
    /**
     * 模型类别
     */
    private Integer type;
    /**
     * 数据类型
     */
    private String datatype;
    /**
     * 数据定义（JSON）
     */
    private String specs;
    /**
     * 是否图表展示
     */
    private Integer isChart;
    /**
     * 是否实时监测
     */
    private Integer isMonitor;
    /**
     * 是否历史存储
     */
    private Integer isHistory;
    /**
     * 是否只读
     */
    private Integer isReadonly;
    /**
     * 是否设备分享权限
     */
    private Integer isSharePerm;
    /**
     * 排序
     */
    private Integer modelOrder;
    /**
     * 删除标志
     */
    private String delFlag;
    /**
     * 创建者
     */
    private String createBy;
    /**
     * 更新者
     */
    private String updateBy;
    /**
     * 备注
     */
    private String remark;
    /**
     * 从机编号
     */
    private String tempSlaveId;
    /**
     * 计算公式
     */
    private String formula;
    /**
     * 反向公式
     */
    private String reverseFormula;
    /**
     * 寄存器地址
     */
    private Integer regAddr;
    /**
     * 位定义选项
     */
    private String bitOption;
    /**
     * 值类型
     */
    private String valueType;
    /**
     * 是否参数
     */
    private Integer isParams;
    /**
     * 读取数量
     */
    private Integer quantity;
    /**
     * 功能码
     */
    private String code;
    /**
     * 解析类型
     */
    private String parseType;
    /**
     * 是否在应用显示
     */
    private Integer isApp;

}
