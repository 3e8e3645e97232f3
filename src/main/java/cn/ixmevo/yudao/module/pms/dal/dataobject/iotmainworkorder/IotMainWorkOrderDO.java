/*
 * Maps one row of table rq_iot_main_work_order to an object through MyBatis-Plus, while Lombok
 * generates accessors, builder and constructors.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@TableName("rq_iot_main_work_order")
@KeySequence("rq_iot_main_work_order_seq")
@lombok.Data
@lombok.experimental.Accessors(chain = true)
@lombok.EqualsAndHashCode(callSuper = true)
@lombok.ToString(callSuper = true)
@lombok.Builder
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class IotMainWorkOrderDO extends BaseDO {

    @TableId
    private Long id;
    private Long planId;
    private String planSerialNumber;
    private Long deptId;
    private String orderGroupId;
    private String orderNumber;
    private String name;
    private Integer type;
    private String responsiblePerson;
    private String responsiblePersonName;
    /**
     * BigDecimal keeps amounts exact; compare them with compareTo, since equals also checks scale.
     */
    private BigDecimal cost;
    private Integer result;
    private BigDecimal otherCost;
    private BigDecimal laborCost;
    private Integer outsourcingFlag;
    private LocalDateTime actualStartTime;
    private LocalDateTime actualEndTime;
    private String remark;
    private String delayReason;
    private Integer status;
    private String processInstanceId;
    private Integer auditStatus;
}
