package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 物模型 DO
 *
 */

@ToString(callSuper = true)
@TableName(value = "iot_things_model",autoResultMap = true)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@KeySequence("iot_things_model_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增。如果是 MySQL 等数据库，可不写。
public class IotThingsModelDO {


    /**
     * 设备类型名称
     */
    private String deviceCategoryName;

    /**
     * 模型名称
     */
    private String modelName;

    /**
     * 设备模型物模型标识符
     */

    private String identifier;


}
