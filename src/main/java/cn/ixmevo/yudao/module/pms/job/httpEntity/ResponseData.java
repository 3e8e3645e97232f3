/*
 * Payload inside ApiResponse: rows as key-value maps, plus a time value.
 */
package cn.ixmevo.yudao.module.pms.job.httpEntity;

import java.util.List;
import java.util.Map;

public class ResponseData {
    public List<Map<String, Object>> data;
    public long time;
}
