package cn.ixmevo.yudao.module.pms.dal.dataobject.tdparams;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 天地参数设置 DO
 *
 */
@TableName("rq_iot_td_params")
@KeySequence("rq_iot_td_params_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增。如果是 MySQL 等数据库，可不写。
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class IotTdParamsDO extends BaseDO {

    /**
     * 主键ID
     */
    @TableId
    private Long id;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备代码
     */
    private String yfCode;
    /**
     * 天地模块设备代码
     */
    private String deviceCode;
    /**
     * 物模型标识符
     */
    private String identifier;
    /**
     * 物模型名称
     */
    private String modelName;
    /**
     * 物模型排序
     */
    private Long modelOrder;
    /**
     * 是否报警；0否；1是
     */
    private String ifAlarm;

}
