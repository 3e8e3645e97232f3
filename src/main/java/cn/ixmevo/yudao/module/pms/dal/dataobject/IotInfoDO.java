package cn.ixmevo.yudao.module.pms.dal.dataobject;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备资料 DO
 */
@TableName("rq_iot_info")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotInfoDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;
    /**
     * 所属树节点id
     */
    private Long classId;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 部门id
     */
    private Long deptId;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 设备编码
     */
    private String deviceCode;
    /**
     * 文件名
     */
    private String filename;
    /**
     * 文件类型 file/pic
     */
    private String fileType;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 文件大小
     */
    private String fileSize;
    /**
     * 备注
     */
    private String remark;

}
