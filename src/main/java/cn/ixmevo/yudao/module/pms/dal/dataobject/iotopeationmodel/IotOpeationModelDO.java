package cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationmodel;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 运营管理 DO ----运营模型修改记录表
 *
 */
@TableName("rq_iot_opeation_model")
@KeySequence("rq_iot_opeation_model_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增。如果是 MySQL 等数据库，可不写。
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotOpeationModelDO extends BaseDO {


    /**
     * id
     */
    @TableId
    private Long id;



    /**
     * 设备模型id
     */
    private Long modelId;


    /**
     * 组件id
     */
    private Long componentId;



    /**
     * 管理人部门id
     */
    private Long deptId;

    /**
     * 管理人名称
     */
    private String orgName;


    /**
     * 设备类型
     */
    private String deviceType;



    /**
     * 设备组件
     */
    private String deviceComponent;





    /**
     * 填写信息
     */
    private String fillInfo;


    /**
     * 修改人名称
     */
    private String creName;


    /**
     * 修改时间
     */
    private LocalDateTime creDate;
}
