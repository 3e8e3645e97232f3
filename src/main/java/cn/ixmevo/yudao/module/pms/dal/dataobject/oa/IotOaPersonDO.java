package cn.ixmevo.yudao.module.pms.dal.dataobject.oa;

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
 * oa人员信息 DO
 */
@TableName("rq_iot_oa_person")
@KeySequence("rq_iot_oa_person_seq") // 用于 Oracle、PostgreSQL 等 Id 主键自增
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class IotOaPersonDO extends BaseDO {

    /**
     * 主键ID
     */
    @TableId
    private Long id;
    /**
     * 入职日期
     */
    private String companystartdate;
    /**
     * 子公司id
     */
    private String subcompanyid1;
    /**
     * 子公司名称
     */
    private String subcompanyname;
    /**
     * 岗位族类
     */
    private String jobgroupname;
    /**
     * 归属人员id
     */
    private String belongtoid;
    /**
     * 子公司代码
     */
    private String subcompanycode;
    /**
     * 员工id
     */
    private String oaId;
    /**
     * 姓名
     */
    private String lastname;
    /**
     * 离职日期
     */
    private String enddate;
    /**
     * 部门
     */
    private String departmentname;
    /**
     * 在职情况
     */
    private String status;
    /**
     * 岗位名称
     */
    private String jobtitlename;
    /**
     * 部门代码
     */
    private String departmentcode;
    /**
     * '工号'
     */
    private String workcode;
    /**
     * '性别'
     */
    private String sex;
    /**
     * '部门ID'
     */
    private String departmentid;
    /**
     * '手机'
     */
    private String mobile;
    /**
     * '工作地点'
     */
    private String locationid;

}
