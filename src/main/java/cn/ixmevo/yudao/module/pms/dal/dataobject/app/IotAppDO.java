package cn.ixmevo.yudao.module.pms.dal.dataobject.app;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * APP版本 DO
 */
@TableName("rq_iot_app")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotAppDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 版本号
     */
    private String appVersion;

    /**
     * 下载地址
     */
    private String url;

    /**
     * 备注
     */
    private String remark;

}
