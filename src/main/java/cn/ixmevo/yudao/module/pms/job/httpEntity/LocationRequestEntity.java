/*
 * Request body carrying car ids and a time value, with chainable Lombok setters.
 */
package cn.ixmevo.yudao.module.pms.job.httpEntity;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class LocationRequestEntity {
    String carIds;
    long time;
}
