package cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapsynclog;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * SAP 同步日志 DO, table rq_iot_sap_sync_log
 */
@TableName("rq_iot_sap_sync_log")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotSapSyncLogDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 链路追踪编号
     */
    private String traceId;

    /**
     * 同步子类型
     */
    private String subType;

    /**
     * 同步动作
     */
    private String action;

    /**
     * 是否成功
     */
    private Boolean success;

    /**
     * 附加信息
     */
    private String extra;

}
