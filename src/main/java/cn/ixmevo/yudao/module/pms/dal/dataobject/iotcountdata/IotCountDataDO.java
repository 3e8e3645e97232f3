/*
 * Holds one set of fill-status counts for a department id and name as a chained Lombok bean with
 * no table mapping; the counts are kept as strings, not numbers.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@Accessors(chain = true)
@ToString(callSuper = true)
public class IotCountDataDO {

    private Long deptId;

    private String name;

    private String totalCount;

    private String filledCount;

    private String unfilledCount;

    private String fillingCount;

    private String ignoreCount;

    /**
     * Spring binds each element of this array from text in the yyyy-MM-dd HH:mm:ss pattern.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
