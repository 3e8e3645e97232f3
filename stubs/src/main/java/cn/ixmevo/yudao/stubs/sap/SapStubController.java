package cn.ixmevo.yudao.stubs.sap;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.Map;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * STAND-IN for the data of the SAP system (see SapStubSystem): a person or a test puts the rows
 * that the RFC functions answer from, e.g.
 * POST /admin-api/sap/stub/ZPMS_002/ET_STOCK [{"WERKS":"5021","MATNR":"000000003000000689","LABST":5}],
 * and removes them with DELETE on the same path.
 */
@RestController
@RequestMapping("/admin-api/sap/stub/{function}/{table}")
public class SapStubController {

    @PostMapping
    public CommonResult<Integer> addRows(@PathVariable("function") String function, @PathVariable("table") String table,
                                         @RequestBody List<Map<String, Object>> rows) {
        return success(SapStubSystem.INSTANCE.addRows(function, table, rows));
    }

    @DeleteMapping
    public CommonResult<Boolean> clearRows(@PathVariable("function") String function, @PathVariable("table") String table) {
        SapStubSystem.INSTANCE.clearRows(function, table);
        return success(true);
    }

}
