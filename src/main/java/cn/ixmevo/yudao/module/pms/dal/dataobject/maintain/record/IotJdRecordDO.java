package cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.record;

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
import lombok.experimental.Accessors;

/**
 * 救援记录 DO
 *
 */
@TableName("rq_iot_jd_record")
@KeySequence("rq_iot_jd_record_seq") // 用于 Oracle、PostgreSQL、Kingbase、DM 数据库的主键自增。如果是 MySQL 等数据库，可不写。
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class IotJdRecordDO extends BaseDO {

    /**
     * 记录id
     */
    @TableId
    private Long id;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 维修id
     */
    private Long repairId;
    /**
     * 救援时间
     */
    private LocalDateTime repairTime;
    /**
     * 救援内容
     */
    private String repairContent;
    /**
     * 施工照片
     */
    private String pic;
    /**
     * 解决方案
     */
    private String solution;
    /**
     * 备注
     */
    private String remark;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 维修项目
     */
    private String repairItem;

    /**
     * 救援人员id
     */
    private String repairPerson;

    /**
     * 救援人员名称
     */
    private String repairPersonName;
}
