package cn.ixmevo.yudao.stubs.tdengine;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.Resource;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * STAND-IN for the data collection that fills TDengine (see TdengineStandIn): a person or a test loads the log
 * rows of a device, e.g. POST /admin-api/tdengine/stub/DV-01
 * [{"ts":"2025-01-01 10:00:00","identity":"pressure","logValue":"12.5"}], and reads them back with GET.
 */
@RestController
@RequestMapping("/admin-api/tdengine/stub/{deviceCode}")
public class TdengineStubController {

    @Resource
    private TdengineStandIn tdengine;

    @PostMapping
    public CommonResult<Integer> putRows(@PathVariable("deviceCode") String deviceCode,
                                         @RequestBody List<Map<String, Object>> rows) throws SQLException {
        return success(tdengine.putRows(deviceCode, rows));
    }

    @GetMapping
    public CommonResult<List<Map<String, Object>>> rows(@PathVariable("deviceCode") String deviceCode) throws SQLException {
        return success(tdengine.rows(deviceCode));
    }

}
