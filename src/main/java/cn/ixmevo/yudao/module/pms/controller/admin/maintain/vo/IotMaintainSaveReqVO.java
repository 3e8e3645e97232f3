/*
 * Holds the fields of a maintenance record save request as a mutable bean, with no validation or
 * logic of its own.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates accessors, equals, hashCode and toString; chained accessors make each setter
 * return this, so new IotMaintainSaveReqVO().setDeviceId(1L).setStatus(s) works in one expression.
 */
@Data
@Accessors(chain = true)
public class IotMaintainSaveReqVO {

    private Long id;

    private String failureId;

    private String failureCode;

    private String failureName;

    private Long deviceId;

    private String status;

    /**
     * A Boolean wrapper, so null stays distinct from false.
     */
    private Boolean ifStop;

    private LocalDateTime failureTime;

    private String failureInfluence;

    private String failureSystem;

    private String description;

    private String pic;

    private String solution;

    private LocalDateTime maintainStartTime;

    private LocalDateTime maintainEndTime;

    private String remark;

    private String deviceName;

    private String processInstanceId;

    private Integer auditStatus;

    private Long deptId;

    private String maintainDescription;

    private String maintainPerson;

    /**
     * BigDecimal keeps the fee as an exact decimal value.
     */
    private BigDecimal maintainFee;

    private String supplier;


    private String outFile;

    private String type;

    private String maintainType;

    private String deviceCode;


    /**
     * These lists sit beside the single-string pic and outFile fields, and this class does not
     * keep the two forms in step.
     */
    private List<String> pics;

    private List<String> outFiles;

    private String applyPersonId;

    private String applyDeptId;

    private String model;

    /**
     * Kept as text, so nothing here parses or checks the date.
     */
    private String enableDate;

    private String maintainClassify;

    private String kmHour;

    private String address;

    private String projectManager;

    private String maintainItem;

    private String methodDescription;

    private String maintainMethod;

}
